/*
 * Who the library works for: the organization, its signed-in users and the persons (patients)
 * shown.
 */
package com.brivitra.patientengagement.core.session;

import java.util.ArrayList;
import java.util.List;

public class UserContext {
    private final List<IPEPerson> personList;
    private final IPEOrganization organization;
    private final List<IPEUser> users;

    public UserContext(List<IPEPerson> personList) {
        this(null, new ArrayList<>(), personList);
    }

    public UserContext(IPEOrganization organization, List<IPEUser> users, List<IPEPerson> personList) {
        this.organization = organization;
        this.users = users;
        this.personList = personList;
    }

    public List<IPEPerson> getPersonList() {
        return personList;
    }

    public IPEOrganization getOrganization() {
        return organization;
    }

    public List<IPEUser> getUsers() {
        return users;
    }

    /** The signed-in user (the first), or null. */
    public IPEUser getUser() {
        return users.isEmpty() ? null : users.get(0);
    }
}

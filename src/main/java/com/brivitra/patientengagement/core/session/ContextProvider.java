/*
 * The portal session's contexts: for an organization and patient, the UserContext listing the
 * people the session shows (the patient); and the signed-in organization.
 */
package com.brivitra.patientengagement.core.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    private IPEOrganization currentOrganization;
    private final Map<String, IPEOrganization> organizations = new HashMap<>();
    private final Map<String, List<IPEUser>> usersByOrgId = new HashMap<>();

    public static ContextProvider get() {
        return INSTANCE;
    }

    /** The signed-in organization's theme; null before login. */
    public static IPETheme getThemeForCurrentOrganization() {
        IPEOrganization organization = INSTANCE.currentOrganization;
        return organization == null ? null : organization.getTheme();
    }

    public void updateOrganization(IPEOrganization organization) {
        currentOrganization = organization;
        organizations.put(organization.getOrgId(), organization);
    }

    /** The organization's signed-in users (replacing those before). */
    public void updateUser(IPEOrganization organization, List<IPEUser> users) {
        usersByOrgId.put(organization.getOrgId(), new ArrayList<>(users));
    }

    public IPEOrganization getOrganization(String orgId) {
        return organizations.get(orgId);
    }

    /** Empty for an organization with nobody signed in. */
    public List<IPEUser> getUsers(IPEOrganization organization) {
        List<IPEUser> users = organization == null ? null : usersByOrgId.get(organization.getOrgId());
        return users == null ? new ArrayList<>() : users;
    }

    /** The current organization with its users. */
    public UserContext getContext() {
        return getContext(currentOrganization, getUsers(currentOrganization).isEmpty() ? null : getUsers(currentOrganization).get(0));
    }

    /** The organization with the user and the user's patient. */
    public UserContext getContext(IPEOrganization organization, IPEUser user) {
        List<IPEPerson> persons = new ArrayList<>();
        List<IPEUser> users = new ArrayList<>();
        if (user != null) {
            users.add(user);
            if (user.getPatient() != null) {
                persons.add(user.getPatient());
            }
        }
        return new UserContext(organization, users, persons);
    }

    public UserContext getContext(IPEOrganization organization, IPEPatient patient) {
        List<IPEPerson> persons = new ArrayList<>();
        if (patient != null) {
            persons.add(patient);
        }
        return new UserContext(organization, new ArrayList<>(), persons);
    }

    /** The organization with the user and the patient shown. */
    public UserContext getContext(IPEOrganization organization, IPEUser user, IPEPatient patient) {
        List<IPEPerson> persons = new ArrayList<>();
        if (patient != null) {
            persons.add(patient);
        }
        List<IPEUser> users = new ArrayList<>();
        if (user != null) {
            users.add(user);
        }
        return new UserContext(organization, users, persons);
    }
}

/*
 * The people a session works with for one organization, in display order.
 */
package com.brivitra.patientengagement.core.session;

import java.util.List;

public class UserContext {
    private final List<IPEPerson> personList;

    public UserContext(List<IPEPerson> personList) {
        this.personList = personList;
    }

    public List<IPEPerson> getPersonList() {
        return personList;
    }
}

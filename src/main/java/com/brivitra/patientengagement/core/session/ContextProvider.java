/*
 * The portal session's contexts: for an organization and patient, the UserContext listing the
 * people the session shows (the patient).
 */
package com.brivitra.patientengagement.core.session;

import java.util.ArrayList;
import java.util.List;

public class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    public static ContextProvider get() {
        return INSTANCE;
    }

    public UserContext getContext(IPEOrganization organization, IPEPatient patient) {
        List<IPEPerson> persons = new ArrayList<>();
        if (patient != null) {
            persons.add(patient);
        }
        return new UserContext(persons);
    }
}

/*
 * The portal session's contexts: for an organization and patient, the UserContext listing the
 * people the session shows (the patient); and the signed-in organization.
 */
package com.brivitra.patientengagement.core.session;

import java.util.ArrayList;
import java.util.List;

public class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    private IPEOrganization currentOrganization;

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
    }

    public UserContext getContext(IPEOrganization organization, IPEPatient patient) {
        List<IPEPerson> persons = new ArrayList<>();
        if (patient != null) {
            persons.add(patient);
        }
        return new UserContext(persons);
    }
}

/*
 * The organization and the patient a component works for.
 */
package com.brivitra.patientengagement.core.session;

public class PatientContext {
    private final IPEOrganization organization;
    private final IPEPatient patient;

    public PatientContext(IPEOrganization organization, IPEPatient patient) {
        this.organization = organization;
        this.patient = patient;
    }

    public IPEOrganization getOrganization() {
        return organization;
    }
}

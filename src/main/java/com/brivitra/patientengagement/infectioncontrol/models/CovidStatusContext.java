/*
 * Where a COVID-19 status is looked up: the organization whose portal keeps it.
 */
package com.brivitra.patientengagement.infectioncontrol.models;

import com.brivitra.patientengagement.core.session.IPEOrganization;

public class CovidStatusContext {
    private final IPEOrganization organization;

    public CovidStatusContext(IPEOrganization organization) {
        this.organization = organization;
    }

    public IPEOrganization getOrganization() {
        return organization;
    }
}

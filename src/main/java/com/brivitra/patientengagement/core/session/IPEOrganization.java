/*
 * An organization whose portal the library signs in to.
 */
package com.brivitra.patientengagement.core.session;

public interface IPEOrganization {
    IPETheme getTheme();

    String getOrgId();

    boolean isFeatureAvailable(SupportedFeature feature);
}

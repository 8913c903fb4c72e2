/*
 * Features a signed-in session may have, each named by the security point the server grants.
 */
package com.brivitra.patientengagement.core.session;

public enum SupportedFeature {
    LAUNCH_PREVENTIVE_CARE_FOR_HEALTH_MAINT,
    HOME_PAGE
}

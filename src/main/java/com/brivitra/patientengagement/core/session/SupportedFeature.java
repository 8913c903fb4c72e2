/*
 * A feature the organization's portal may support (as the server names it), or that a signed-in
 * session may have, named by the security point the server grants.
 */
package com.brivitra.patientengagement.core.session;

public enum SupportedFeature {
    MO_PERSONAL_INFORMATION,
    LAUNCH_PREVENTIVE_CARE_FOR_HEALTH_MAINT,
    HOME_PAGE,
    COVID_VACCINE_RECONCILIATION
}

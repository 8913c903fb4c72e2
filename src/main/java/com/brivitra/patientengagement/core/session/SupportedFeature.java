/*
 * A feature the organization's portal may support for the session (as the server names it).
 */
package com.brivitra.patientengagement.core.session;

public enum SupportedFeature {
    MO_PERSONAL_INFORMATION
}

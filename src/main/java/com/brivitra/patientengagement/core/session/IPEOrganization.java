/*
 * An organization (portal server) the user signs in to.
 */
package com.brivitra.patientengagement.core.session;

public interface IPEOrganization {
    IPETheme getTheme();
}

/*
 * The identity provider of a SAML (web) login and the logout address it gave.
 */
package com.brivitra.patientengagement.authentication.login.utilities;

public class SamlSessionManager {
    private static String sExternalLogoutUrl;
    private static String sIdpName;

    public static void clearExternalLogoutUrl() {
        sExternalLogoutUrl = null;
    }

    public static String getIdpNameForSAMLSession() {
        return sIdpName;
    }
}

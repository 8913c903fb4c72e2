/*
 * An identity verification session as the verification API returns it; its id names the session
 * in the phone-code and patient-id steps. Plain Java fields so that Moshi's reflective adapter
 * reads it.
 */
package com.fenbevik.flagship.coreverification.model;

public class IdentityVerification {
    public String sessionId;
}

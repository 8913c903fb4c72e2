/*
 * Body of a phone verification request (phoneVerification/{sessionId}): the phone number on record
 * to send the code to and how ("PHONE" for a text message, "IVR" for a call). Plain Java fields so
 * that Moshi's reflective adapter writes it.
 */
package com.fenbevik.flagship.coreverification.model.request;

public class PhoneVerificationRequest {
    public final String phoneNumberId;
    public final String type;

    public PhoneVerificationRequest(String phoneNumberId, String type) {
        this.phoneNumberId = phoneNumberId;
        this.type = type;
    }
}

/*
 * The phone verification as the verification API returns it when a code does not match: the
 * attempt made of the maximum allowed, and whether it was for a family member. Plain Java fields
 * so that Moshi's reflective adapter reads it.
 */
package com.fenbevik.flagship.coreverification.model;

public class PhoneVerification {
    public Integer attemptNumber;
    public Integer maximumAttempts;
    public Boolean family;
}

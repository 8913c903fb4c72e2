/*
 * An identity verification session as the verification API returns it; its id names the session
 * in the phone-code and patient-id steps. It lists the phone numbers on record the code can go to
 * and, when the search fails (as the error body), how many searches were made of the maximum, and
 * whether it was for a family member. Plain Java fields so that Moshi's reflective adapter reads it.
 */
package com.fenbevik.flagship.coreverification.model;

import java.util.List;

public class IdentityVerification {
    public String sessionId;
    public List<IdentityPhoneNumber> phoneNumbers;
    public Boolean family;
    public Integer initiateSearchAttempts;
    public Integer maximumInitiateSearchAttempts;
}

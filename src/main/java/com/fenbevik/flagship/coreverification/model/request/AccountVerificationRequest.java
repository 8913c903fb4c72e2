/*
 * Body of the identity search (identity/verification/verifyIdentity): the person's names, date of
 * birth ("yyyy-MM-dd") and phone, the searching account's phrId, the session of an earlier
 * search, and whose record it is ("self"). Plain Java fields so that Moshi's reflective adapter
 * writes it.
 */
package com.fenbevik.flagship.coreverification.model.request;

public class AccountVerificationRequest {
    public final String dateOfBirth;
    public final String firstName;
    public final String lastName;
    public final String phoneNumber;
    public final String phrId;
    public final String sessionId;
    public final String relation;

    public AccountVerificationRequest(String dateOfBirth, String firstName, String lastName,
                                      String phoneNumber, String phrId, String sessionId, String relation) {
        this.dateOfBirth = dateOfBirth;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.phrId = phrId;
        this.sessionId = sessionId;
        this.relation = relation;
    }
}

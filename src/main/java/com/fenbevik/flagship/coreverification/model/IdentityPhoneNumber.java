/*
 * A phone number on record that a verification code can be sent to, named by its id. Plain Java
 * fields so that Moshi's reflective adapter reads it.
 */
package com.fenbevik.flagship.coreverification.model;

public class IdentityPhoneNumber {
    public String phoneNumberId;
}

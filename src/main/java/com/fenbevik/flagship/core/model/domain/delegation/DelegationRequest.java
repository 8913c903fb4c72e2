/*
 * A pending delegation request (the owner of a record asking the signed-in user to act for them),
 * granted or rejected by its id; the family access screen shows the owner's name. Plain Java
 * fields so that Moshi's reflective adapter reads it.
 */
package com.fenbevik.flagship.core.model.domain.delegation;

public class DelegationRequest {
    public String requestId;
    public String ownerFirstName;
    public String ownerLastName;
}

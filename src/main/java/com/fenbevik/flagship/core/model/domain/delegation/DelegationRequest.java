/*
 * A pending delegation request (someone asking to act for the signed-in user), granted or rejected
 * by its id. Plain Java fields so that Moshi's reflective adapter reads it.
 */
package com.fenbevik.flagship.core.model.domain.delegation;

public class DelegationRequest {
    public String requestId;
}

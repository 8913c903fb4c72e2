/*
 * A delegation permission as the family-access API serves it, sent back by its id when a family
 * member's registration finishes. Plain Java fields so that Moshi's reflective adapter reads it.
 */
package com.fenbevik.flagship.core.model.domain.delegation;

public class DelegationPermission {
    public String id;
}

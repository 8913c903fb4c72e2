/*
 * A family relation type as the family-access API serves it: its id (matched against the presets'
 * minor-allowed relationships) and the owner's side of the relation. Plain Java fields so that
 * Moshi's reflective adapter reads it.
 */
package com.fenbevik.flagship.core.model.domain.delegation;

public class RelationType {
    public String id;
    public String ownerRelation;
}

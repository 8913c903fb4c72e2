/*
 * Someone who may act for the signed-in user (a viewer of the owner's records), as the
 * family-access API lists it. Plain Java fields so that Moshi's reflective adapter reads it.
 */
package com.fenbevik.flagship.feature.familyaccess.api.model;

import com.fenbevik.flagship.core.model.domain.delegation.RelationType;

public class DelegationViewer {
    public String viewerPhrId;
    public String viewerFirstName;
    public String viewerLastName;
    public String viewerEmail;
    public String ownerPhrId;
    public RelationType delegationRelationType;
}

/*
 * A family member the signed-in user acts for (the owner), as the family-access API lists it,
 * with the user's delegation (viewer) id; a member just added also comes with what the confirmation
 * card shows (gender, insurance, phones). Plain Java fields so that Moshi's reflective adapter
 * reads it.
 */
package com.fenbevik.flagship.feature.familyaccess.api.model;

import com.fenbevik.flagship.core.model.domain.delegation.RelationType;

public class FamilyMember {
    public String ownerId;
    public String ownerFirstName;
    public String ownerLastName;
    public Boolean ownerAdult;
    public String ownerDateOfBirth;
    public String ownerGender;
    public String ownerInsuranceName;
    public String ownerMobilePhone;
    public String ownerHomePhone;
    public String viewerId;
    public RelationType relationType;
}

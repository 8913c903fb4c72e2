/*
 * The registration of a family member in progress: the relation and permission chosen at its
 * start, the identity verification the server returned, the phone number and delivery chosen for
 * the code, and the patient id entered at its last step.
 */
package com.fenbevik.flagship.feature.familyaccess.api.model

import com.fenbevik.flagship.core.model.domain.delegation.DelegationPermission
import com.fenbevik.flagship.core.model.domain.delegation.RelationType
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.model.IdentityVerification

class FamilyMemberRegistrationSession(
    var patientId: String?,
    val relationType: RelationType?,
    val delegationPermission: DelegationPermission?
) {
    var identityVerification: IdentityVerification? = null
        private set

    var selectedPhoneNumber: IdentityPhoneNumber? = null

    var textMessage: Boolean? = null

    /** Keeps the server's verification in this session and returns the session. */
    fun updateIdentityVerification(identityVerification: IdentityVerification): FamilyMemberRegistrationSession {
        this.identityVerification = identityVerification
        return this
    }
}

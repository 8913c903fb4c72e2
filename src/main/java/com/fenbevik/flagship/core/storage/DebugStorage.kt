/*
 * Contract for developer overrides. It covers a mock location that can be set and switched on or
 * off, flags for terms acceptance, account verification and pending delegations, and card display
 * switches.
 */
package com.fenbevik.flagship.core.storage

import android.location.Location
import com.fenbevik.flagship.core.model.domain.delegation.DelegationRequest

interface DebugStorage {

    fun setMockLocation(latitude: Double, longitude: Double)

    fun enableMockLocation()

    fun disableMockLocation()

    fun getMockLocation(): Location?

    fun setHasAcceptedTerms(hasAccepted: Boolean)

    /**
     * Nullable and paired with a clear method, so an unset value stays distinct from false.
     */
    val hasAcceptedTerms: Boolean?

    fun clearHasAcceptedTerms()

    var hasShowAllCards: Boolean

    var hasLongerCardWindow: Boolean

    val pendingDelegations: List<DelegationRequest>

    val hasPendingDelegations: Boolean?

    val hasVerifiedAccount: Boolean?

    fun setHasVerifiedAccount(hasVerified: Boolean)

    fun clearHasVerifiedAccount()

    fun setHasPendingDelegations(hasDelegations: Boolean)

    fun clearHasPendingDelegations()

}

/*
 * Keeps the developer overrides of DebugStorage in plain fields for the life of the process: a
 * mock location used only while enabled, the terms, verification and pending-delegation flags
 * (unset until set) and the card display switches.
 */
package com.fenbevik.flagship.core.storage

import android.location.Location
import com.fenbevik.flagship.core.model.domain.delegation.DelegationRequest

/**
 * Keeps developer overrides in plain in-memory fields that last only as long as the process; the
 * mock location and its switch are set separately and read together, so getMockLocation returns a
 * location only once both setMockLocation and enableMockLocation have run.
 */
class DebugStorageImpl : DebugStorage {

    private var mockLocation: Location? = null
    private var mockLocationEnabled = false

    override fun setMockLocation(latitude: Double, longitude: Double) {
        // Each call builds a new Location that replaces the one before, and the provider name is
        // only a label on it.
        mockLocation = Location("mock").apply {
            this.latitude = latitude
            this.longitude = longitude
        }
    }

    override fun enableMockLocation() {
        mockLocationEnabled = true
    }

    override fun disableMockLocation() {
        mockLocationEnabled = false
    }

    /**
     * While the switch is off, the stored location is kept but hidden, so enabling again returns
     * the last coordinates set.
     */
    override fun getMockLocation(): Location? = mockLocation?.takeIf { mockLocationEnabled }

    /**
     * Null means no override has been set; clearHasAcceptedTerms goes back to that state, which
     * differs from false.
     */
    override var hasAcceptedTerms: Boolean? = null
        private set

    override fun setHasAcceptedTerms(hasAccepted: Boolean) {
        hasAcceptedTerms = hasAccepted
    }

    override fun clearHasAcceptedTerms() {
        hasAcceptedTerms = null
    }

    override var hasShowAllCards: Boolean = false

    override var hasLongerCardWindow: Boolean = false

    override val pendingDelegations: List<DelegationRequest> = emptyList()

    override var hasPendingDelegations: Boolean? = null
        private set

    override var hasVerifiedAccount: Boolean? = null
        private set

    override fun setHasVerifiedAccount(hasVerified: Boolean) {
        hasVerifiedAccount = hasVerified
    }

    override fun clearHasVerifiedAccount() {
        hasVerifiedAccount = null
    }

    override fun setHasPendingDelegations(hasDelegations: Boolean) {
        hasPendingDelegations = hasDelegations
    }

    override fun clearHasPendingDelegations() {
        hasPendingDelegations = null
    }
}

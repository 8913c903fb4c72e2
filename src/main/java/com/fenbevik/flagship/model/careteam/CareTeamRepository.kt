/*
 * The user's care team and the care-team screens' first-run flags.
 */
package com.fenbevik.flagship.model.careteam

import com.fenbevik.flagship.model.domain.findcare.provider.Provider
import io.reactivex.Single

interface CareTeamRepository {

    /** Marks whether the care-team intro has been shown (true once the user has gone past it). */
    fun isCareTeamFirstRun(firstRun: Boolean)

    /** Whether the user has gone past the care-team intro. */
    fun isCareTeamFirstRunDone(): Boolean

    /** Saves whether the add-care-team info sheet should be shown again. */
    fun saveShouldShowAddCareTeamInfoSheet(showAddCareTeam: Boolean)

    fun shouldShowAddCareTeamInfoSheet(): Boolean

    /** The providers on the signed-in user's care team. */
    fun getCareTeam(): Single<List<Provider>>
}

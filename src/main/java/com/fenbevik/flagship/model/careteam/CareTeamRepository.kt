/*
 * The user's care team and the care-team screens' first-run flags.
 */
package com.fenbevik.flagship.model.careteam

interface CareTeamRepository {

    /** Marks whether the care-team intro has been shown (true once the user has gone past it). */
    fun isCareTeamFirstRun(firstRun: Boolean)

    /** Saves whether the add-care-team info sheet should be shown again. */
    fun saveShouldShowAddCareTeamInfoSheet(showAddCareTeam: Boolean)
}

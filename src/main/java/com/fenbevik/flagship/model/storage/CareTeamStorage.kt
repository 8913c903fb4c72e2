/*
 * Encrypted on-device store of the care team and the care-team screens' flags.
 */
package com.fenbevik.flagship.model.storage

interface CareTeamStorage {

    /** Whether the user has gone past the care-team intro. */
    var careTeamFirstRunDone: Boolean

    /** Whether the add-care-team info sheet is shown again. */
    var showAddCareTeamInfoSheet: Boolean
}

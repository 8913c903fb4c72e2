/*
 * The care-team graph's (nav_graph_care_team) global action: into the find-doctor graph.
 */
package com.fenbevik.flagship

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavGraphCareTeamDirections private constructor() {
  companion object {
    fun actionNavGraphFindcareFindDoctor(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_graph_findcare_find_doctor)
  }
}

/*
 * Offers one navigation action by returning the care team graph's actionNavGraphFindcareFindDoctor
 * directions unchanged.
 */
package com.fenbevik.flagship.ui.careteam

import androidx.navigation.NavDirections

import com.fenbevik.flagship.NavGraphCareTeamDirections

class CareTeamIntroFragmentDirections private constructor() {
  companion object {
    public fun actionNavGraphFindcareFindDoctor(): NavDirections =
        NavGraphCareTeamDirections.actionNavGraphFindcareFindDoctor()
  }
}

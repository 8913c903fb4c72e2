/*
 * Exposes one find-a-doctor navigation action for this sheet by delegating to
 * NavGraphCareTeamDirections, and the private constructor blocks instances.
 */
package com.fenbevik.flagship.ui.careteam

import androidx.navigation.NavDirections
import com.fenbevik.flagship.NavGraphCareTeamDirections

class CareProviderMoreBottomSheetDirections private constructor() {
  companion object {
    fun actionNavGraphFindcareFindDoctor(): NavDirections =
        NavGraphCareTeamDirections.actionNavGraphFindcareFindDoctor()
  }
}

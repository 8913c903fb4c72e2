/*
 * Exposes one find-a-doctor navigation action for the add sheet by delegating to
 * PrivateNavGraphDirections, and the private constructor blocks instances.
 */
package com.fenbevik.flagship.ui.careteam

import androidx.navigation.NavDirections
import com.fenbevik.flagship.PrivateNavGraphDirections

class CareTeamAddBottomSheetDirections private constructor() {
  companion object {
    fun actionNavGraphFindcareFindDoctor(): NavDirections =
        PrivateNavGraphDirections.actionNavGraphFindcareFindDoctor()
  }
}

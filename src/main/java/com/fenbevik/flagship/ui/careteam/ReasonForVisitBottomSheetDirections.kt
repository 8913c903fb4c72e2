/*
 * Offers the one navigation action out of this sheet, which forwards to the private graph's
 * find-doctor action. The private constructor leaves the companion as the only entry point.
 */
package com.fenbevik.flagship.ui.careteam

import androidx.navigation.NavDirections
import com.fenbevik.flagship.PrivateNavGraphDirections

class ReasonForVisitBottomSheetDirections private constructor() {
  companion object {
    fun actionNavGraphFindcareFindDoctor(): NavDirections =
        PrivateNavGraphDirections.actionNavGraphFindcareFindDoctor()
  }
}

/*
 * Builds the navigation action from the intro screen to family access verification. It carries a
 * showHeader flag that defaults to true.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenbevik.flagship.feature.familyaccess.R

class FamilyMemberAccessIntroFragmentDirections private constructor() {
  data class ActionFamilyAccessVerification(
    val showHeader: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_familyAccessVerification

    /**
     * Each read builds a new Bundle from the current showHeader value.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The key must match the argument name that the destination reads.
        result.putBoolean("showHeader", this.showHeader)
        return result
      }
  }

  companion object {
    fun actionFamilyAccessVerification(showHeader: Boolean = true): NavDirections =
        ActionFamilyAccessVerification(showHeader)
  }
}

/*
 * The verification screen's argument, read from its arguments under "showHeader"; it defaults to
 * true when absent.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class FamilyMemberAccessVerificationFragmentArgs(
  val showHeader: Boolean = true
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FamilyMemberAccessVerificationFragmentArgs {
      bundle.setClassLoader(FamilyMemberAccessVerificationFragmentArgs::class.java.classLoader)
      val __showHeader : Boolean
      if (bundle.containsKey("showHeader")) {
        __showHeader = bundle.getBoolean("showHeader")
      } else {
        __showHeader = true
      }
      return FamilyMemberAccessVerificationFragmentArgs(__showHeader)
    }
  }
}

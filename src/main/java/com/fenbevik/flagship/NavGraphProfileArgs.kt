/*
 * Holds the profile graph's three launch arguments, read from the host's intent extras under the
 * keys "notificationPrompt", "startOnFamilyAccess" and "editProfile". Each is optional and
 * defaults to false when absent.
 */
package com.fenbevik.flagship

import android.os.Bundle
import androidx.navigation.NavArgs

data class NavGraphProfileArgs(
  val notificationPrompt: Boolean = false,
  val startOnFamilyAccess: Boolean = false,
  val editProfile: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NavGraphProfileArgs {
      bundle.setClassLoader(NavGraphProfileArgs::class.java.classLoader)
      val __notificationPrompt : Boolean
      if (bundle.containsKey("notificationPrompt")) {
        __notificationPrompt = bundle.getBoolean("notificationPrompt")
      } else {
        __notificationPrompt = false
      }
      val __startOnFamilyAccess : Boolean
      if (bundle.containsKey("startOnFamilyAccess")) {
        __startOnFamilyAccess = bundle.getBoolean("startOnFamilyAccess")
      } else {
        __startOnFamilyAccess = false
      }
      val __editProfile : Boolean
      if (bundle.containsKey("editProfile")) {
        __editProfile = bundle.getBoolean("editProfile")
      } else {
        __editProfile = false
      }
      return NavGraphProfileArgs(__notificationPrompt, __startOnFamilyAccess, __editProfile)
    }
  }
}

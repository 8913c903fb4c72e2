/*
 * Builds argument-free NavDirections for the account-selector action, and the private constructor
 * leaves the companion function as the only entry point.
 */
package com.fenbevik.flagship.feature.postlogin.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fenbevik.flagship.feature.postlogin.R

class PostLoadingFragmentDirections private constructor() {
  companion object {
    fun actionGoToAccountSelector(): NavDirections = ActionOnlyNavDirections(R.id.action_goToAccountSelector)
  }
}

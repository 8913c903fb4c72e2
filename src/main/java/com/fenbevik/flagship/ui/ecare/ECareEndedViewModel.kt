/*
 * Decides whether to show an app-rating prompt and records the user's answer and when the prompt
 * was last shown. It uses only the AppStateRepository passed to BaseViewModel.
 */
package com.fenbevik.flagship.ui.ecare

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

private const val SEVEN_DAYS_IN_MILLIS = 604_800_000L

class ECareEndedViewModel(
  authRepo: AuthRepository,
  appStateRepo: AppStateRepository
) : BaseViewModel<ECareEndedViewModel.State>(authRepo, appStateRepo) {

  /**
   * Has no constants, so this view model never emits a distinct state.
   */
  enum class State: BaseState

  fun shouldShowRatingDialog(): Boolean {
    // This is true only when the user has not rated and at least seven days have passed. For
    // example, a stored time of 1,000 with now at 604,801,000 exactly meets the threshold.
    return !appStateRepo.hasUserRatedApp() &&
        System.currentTimeMillis() - appStateRepo.getLastAppRatingTime() >= SEVEN_DAYS_IN_MILLIS
  }

  fun setUserRatedApp(value: Boolean) {
    appStateRepo.setUserRatedApp(value)
  }

  fun updateAppRatingTime() {
    appStateRepo.setLastAppRatingTime(System.currentTimeMillis())
  }

}

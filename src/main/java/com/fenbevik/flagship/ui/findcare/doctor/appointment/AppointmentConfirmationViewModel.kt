/*
 * Applies the same rating-prompt rule as ECareEndedViewModel after an appointment is confirmed. It
 * reads and writes the same AppStateRepository flags, so rating on either screen affects both.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

private const val SEVEN_DAYS_IN_MILLIS = 604_800_000L

class AppointmentConfirmationViewModel(
  authRepo: AuthRepository,
  appStateRepo: AppStateRepository
) : BaseViewModel<AppointmentConfirmationViewModel.State>(authRepo, appStateRepo) {

  enum class State: BaseState

  /**
   * The prompt is suppressed once rated. Otherwise it shows when now minus the last rating time is
   * at least 604,800,000 ms. Calling updateAppRatingTime restarts that seven-day wait.
   */
  fun shouldShowRatingDialog(): Boolean {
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

/*
 * View model of the connect-a-health-app step of care-advocate onboarding: the consent flag that
 * the checkbox sets, skipping the step, and saving the health app link to the onboarding service.
 */
package com.fenbevik.flagship.ui.caonboarding.connecthealthapp

import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository
import com.fenbevik.flagship.model.googlefit.GoogleFitRepository

class CaOnboardingConnectHealthAppViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val googleFitRepository: GoogleFitRepository,
  private val caOnboardingRepository: CaOnboardingRepository
) : BaseViewModel<CaOnboardingConnectHealthAppViewModel.State>(authRepository, appStateRepository) {

  sealed class State : BaseState {
    object Loading : State()
    object SkipConnectHealthAppSelection : State()
    object SetConnectHealthAppSelection : State()
  }

  /** A flag the screen observes through live. */
  class Flag {
    val live = MutableLiveData(false)
  }

  private val consentAccepted = Flag()

  fun isHealthAppConnectionConsentAccepted() = consentAccepted

  fun setTnCAcceptance() = consentAccepted.live.setValue(true)

  fun resetTnCAcceptance() = consentAccepted.live.setValue(false)

  fun skipConnectHealthAppSelection() = setState(State.SkipConnectHealthAppSelection)

  fun setConnectHealthAppSelection() {
    setState(State.Loading)
    caOnboardingRepository.setConnectedHealthApp(true)
      .subscribe({ setState(State.SetConnectHealthAppSelection) }, { setGlobalProgress(false); setApiError(it) })
      .disposedBy(pool)
  }
}

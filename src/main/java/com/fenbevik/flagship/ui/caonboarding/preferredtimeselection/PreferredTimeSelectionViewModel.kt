/*
 * View model of the preferred contact time step of care-advocate onboarding: the list of times
 * with the user's picks, skipping the step, and saving the picked times to the onboarding service.
 */
package com.fenbevik.flagship.ui.caonboarding.preferredtimeselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository
import com.fenbevik.flagship.model.domain.caonboarding.SetContactPreferenceTimeRequest
import com.fenbevik.flagship.ui.caonboarding.preferredtimeselection.PreferredTimeSelectionAdapter.PreferredTimeSelector

/**
 * Keeps the list of time choices and drives the step through State; setPreferredTimesList replaces
 * that list, and setPreferredTimeSelection reads whatever list is current when it is called.
 */
class PreferredTimeSelectionViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val caOnboardingRepository: CaOnboardingRepository
) : BaseViewModel<PreferredTimeSelectionViewModel.State>(authRepository, appStateRepository) {

  /**
   * Loading is set before the save request, and SetPreferredTimeSelectionSuccess or Error when it
   * finishes; SkippedPreferredTimeSelection is set with no request at all.
   */
  sealed class State : BaseState {
    object Loading : State()
    object SetPreferredTimeSelectionSuccess : State()
    object SkippedPreferredTimeSelection : State()
    object Error : State()
  }

  /**
   * Starts with one row per ContactPreferenceTime constant, in enum declaration order, none
   * selected; an enum of three constants gives three unselected rows.
   */
  private val preferredTimesData = MutableLiveData(
    SetContactPreferenceTimeRequest.ContactPreferenceTime.values().map { PreferredTimeSelector(it, false) }
  )
  val preferredTimesList: LiveData<List<PreferredTimeSelector>> get() = preferredTimesData

  /**
   * Replaces the whole list, so callers must pass every row, not only the changed ones; LiveData's
   * value setter must be called on the main thread.
   */
  fun setPreferredTimesList(preferredTimes: List<PreferredTimeSelector>) {
    preferredTimesData.value = preferredTimes
  }

  fun skipPreferredTimeSelection() = setState(State.SkippedPreferredTimeSelection)

  fun setPreferredTimeSelection() {
    setState(State.Loading)
    // Keeps only the selected rows' times, in list order; with nothing selected, or a null value,
    // the request carries an empty list and is still sent.
    val selected = preferredTimesData.value.orEmpty().filter { it.isSelected }.map { it.contactPreferenceTime }
    caOnboardingRepository.setContactPreferenceTime(SetContactPreferenceTimeRequest(selected))
      .subscribe({ setState(State.SetPreferredTimeSelectionSuccess) }, { setState(State.Error) })
      .disposedBy(pool)
  }
}

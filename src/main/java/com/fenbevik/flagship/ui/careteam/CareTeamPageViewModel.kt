/*
 * View model of the care-team page: loads the signed-in user's care team and answers whether the
 * intro and the add-care-team info sheet are still to be shown.
 */
package com.fenbevik.flagship.ui.careteam

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.model.domain.findcare.provider.Provider

/**
 * Wraps CareTeamRepository for the page: two flag reads that go straight to the repository, and
 * one load whose result lands in careTeam.
 */
class CareTeamPageViewModel(
  private val identityRepository: IdentityRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val careTeamRepository: CareTeamRepository,
  private val familyAccessRepository: FamilyAccessRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository) {

  private val careTeamData = MutableLiveData<List<Provider>>()
  val careTeam: LiveData<List<Provider>> get() = careTeamData

  /**
   * Stays true until the repository reports the first run done; nothing in this class marks it
   * done.
   */
  fun shouldShowIntro(): Boolean = !careTeamRepository.isCareTeamFirstRunDone()

  fun shouldShowAddCareTeamInfoSheet(): Boolean = careTeamRepository.shouldShowAddCareTeamInfoSheet()

  /**
   * A success replaces the whole list; a failure leaves the previous list in place and hands the
   * error to setApiError. Each call adds a subscription to pool.
   */
  fun loadCareTeam() {
    careTeamRepository.getCareTeam()
      .subscribe({ careTeamData.value = it }, { setApiError(it) })
      .disposedBy(pool)
  }
}

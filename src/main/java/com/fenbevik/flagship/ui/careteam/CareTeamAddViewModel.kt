/*
 * Backs the add-care-team sheet without holding values of its own. Its one method passes the
 * show-info-sheet flag unchanged to CareTeamRepository, so the caller decides whether that value
 * is already inverted.
 */
package com.fenbevik.flagship.ui.careteam

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.careteam.CareTeamRepository

class CareTeamAddViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    private val careTeamRepo: CareTeamRepository
) : BaseViewModel<CareTeamAddViewModel.State>(authRepo, appStateRepo) {

  sealed class State : BaseState

  fun saveShouldShowAddCareTeamInfoSheet(showAddCareTeam: Boolean) = careTeamRepo.saveShouldShowAddCareTeamInfoSheet(showAddCareTeam)
}

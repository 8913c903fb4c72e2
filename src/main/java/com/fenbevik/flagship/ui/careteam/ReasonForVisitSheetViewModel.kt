/*
 * Adds no logic of its own: it passes both repositories up to BaseViewModel and declares a sealed
 * State that has no subclasses here.
 */
package com.fenbevik.flagship.ui.careteam

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

class ReasonForVisitSheetViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository
) : BaseViewModel<ReasonForVisitSheetViewModel.State>(authRepo, appStateRepo) {

  sealed class State : BaseState
}

/*
 * View model of ui.ecare.ecarevisit.personselection's ECareConnectedPersonSelection screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.ecare.ecarevisit.personselection

import android.app.Application
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel
import com.fenbevik.flagship.model.ecare.ECareRepository

class ECareConnectedPersonSelectionViewModel(
  application: Application,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val eCareRepository: ECareRepository
) : BaseAndroidViewModel<BaseState>(application, authRepository, appStateRepository)

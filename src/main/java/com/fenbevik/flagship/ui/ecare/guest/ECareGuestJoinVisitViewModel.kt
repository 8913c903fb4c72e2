/*
 * View model of ui.ecare.guest's ECareGuestJoinVisit screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.ecare.guest

import android.app.Application
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel
import com.fenbevik.flagship.model.ecare.ECareRepository

class ECareGuestJoinVisitViewModel(
  application: Application,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val eCareRepository: ECareRepository,
  private val presetRepository: PresetRepository
) : BaseAndroidViewModel<BaseState>(application, authRepository, appStateRepository)

/*
 * View model of ui.myhealth.labsradiology's LabsResultsDetail screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.myhealth.labsradiology

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository

class LabsResultsDetailViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val healthRecordsRepository: HealthRecordsRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

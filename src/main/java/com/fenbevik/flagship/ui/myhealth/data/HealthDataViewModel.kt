/*
 * View model of ui.myhealth.data's HealthData screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.myhealth.data

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.model.userprofile.UserProfileRepository

class HealthDataViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val healthRecordsRepository: HealthRecordsRepository,
  private val userProfileRepository: UserProfileRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

/*
 * View model of ui.myhealth.medications's Medications screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.myhealth.medications

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.model.storage.LocalStorage

class MedicationsViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val localStorage: LocalStorage,
  private val identityRepository: IdentityRepository,
  private val careTeamRepository: CareTeamRepository,
  private val healthRecordsRepository: HealthRecordsRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

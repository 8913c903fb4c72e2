/*
 * View model of ui.home.caredrawer's GetCare screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.home.caredrawer

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository

class GetCareViewModel(
  private val identityRepository: IdentityRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val careTeamRepository: CareTeamRepository,
  private val healthRecordsRepository: HealthRecordsRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

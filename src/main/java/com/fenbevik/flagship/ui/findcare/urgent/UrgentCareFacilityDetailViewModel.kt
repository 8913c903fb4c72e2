/*
 * View model of ui.findcare.urgent's UrgentCareFacilityDetail screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.findcare.urgent

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.AvailabilityRepository

class UrgentCareFacilityDetailViewModel(
  private val availabilityRepository: AvailabilityRepository,
  authenticationRepository: AuthRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<BaseState>(authenticationRepository, appStateRepository)

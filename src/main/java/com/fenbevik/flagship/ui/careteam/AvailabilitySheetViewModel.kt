/*
 * View model of ui.careteam's AvailabilitySheet screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.careteam

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.AvailabilityRepository
import com.fenbevik.flagship.model.api.ProviderSearchApi

class AvailabilitySheetViewModel(
  private val availabilityRepository: AvailabilityRepository,
  private val providerSearchApi: ProviderSearchApi,
  authRepository: AuthRepository,
  private val identityRepository: IdentityRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

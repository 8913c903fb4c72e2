/*
 * View model of ui.ecare's ECareIntroAmWell screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.ecare

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.location.LocationService
import com.fenbevik.flagship.model.ecare.ECareRepository

class ECareIntroAmWellViewModel(
  private val identityRepo: IdentityRepository,
  authRepo: AuthRepository,
  appStateRepo: AppStateRepository,
  private val locationService: LocationService,
  private val eCareRepo: ECareRepository,
  private val presetRepo: PresetRepository
) : BaseViewModel<BaseState>(authRepo, appStateRepo)

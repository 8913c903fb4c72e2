/*
 * View model of ui.profile's Profile screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.profile

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.permission.PermissionStorage
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.util.FeatureFlagUtility
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.userprofile.usecases.FetchEpicFeaturesUseCase
import com.fenbevik.flagship.system.repository.MyChartUrlRepository

/**
 * Takes seven dependencies. Five of them become private read-only properties. authRepository and
 * appStateRepository are plain constructor parameters that go straight to BaseViewModel, typed
 * with BaseState, and are not kept here. The parameters have distinct types, so reordering them
 * breaks any positional constructor call at compile time rather than silently.
 */
class ProfileViewModel(
  private val identityRepository: IdentityRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val myChartUrlRepository: MyChartUrlRepository,
  private val permissionStorage: PermissionStorage,
  private val fetchEpicFeaturesUseCase: FetchEpicFeaturesUseCase,
  private val featureFlagUtility: FeatureFlagUtility
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

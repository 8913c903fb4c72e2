/*
 * View model of ui.findcare.entrypoint's FindCareEntryPoint screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.findcare.entrypoint

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.util.FeatureFlagUtility
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.SearchRepository
import com.fenbevik.flagship.system.repository.MyChartUrlRepository

class FindCareEntryPointViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val searchRepository: SearchRepository,
  private val myChartUrlRepository: MyChartUrlRepository,
  private val featureFlagUtility: FeatureFlagUtility
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

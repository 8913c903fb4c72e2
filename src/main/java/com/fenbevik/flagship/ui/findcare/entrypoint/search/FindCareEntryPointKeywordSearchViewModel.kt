/*
 * View model of ui.findcare.entrypoint.search's FindCareEntryPointKeywordSearch screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.findcare.entrypoint.search

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.SearchRepository

class FindCareEntryPointKeywordSearchViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val searchRepository: SearchRepository,
  private val presetRepository: PresetRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

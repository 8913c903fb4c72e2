/*
 * View model of ui.cachatsurvey's CaChatSurvey screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.cachatsurvey

import com.fenbevik.flagship.ChatSurveyRepository
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

class CaChatSurveyViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val chatSurveyRepository: ChatSurveyRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

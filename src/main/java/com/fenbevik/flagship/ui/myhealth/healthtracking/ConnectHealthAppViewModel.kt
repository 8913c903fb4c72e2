/*
 * View model of ui.myhealth.healthtracking's ConnectHealthApp screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.myhealth.healthtracking

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.googlefit.GoogleFitRepository
import com.fenbevik.flagship.model.userprofile.UserProfileRepository

class ConnectHealthAppViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val googleFitRepository: GoogleFitRepository,
  private val userProfileRepository: UserProfileRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

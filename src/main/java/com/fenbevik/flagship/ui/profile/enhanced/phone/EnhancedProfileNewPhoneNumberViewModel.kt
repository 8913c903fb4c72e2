/*
 * View model of ui.profile.enhanced.phone's EnhancedProfileNewPhoneNumber screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.profile.enhanced.phone

import android.app.Application
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository

class EnhancedProfileNewPhoneNumberViewModel(
  application: Application,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val enhancedVerificationRepository: EnhancedVerificationRepository
) : BaseAndroidViewModel<BaseState>(application, authRepository, appStateRepository)

/*
 * View model of ui.profile.enhanced.edit's EnhancedEditProfileForm screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.profile.enhanced.edit

import android.app.Application
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.FileStorage
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseAndroidViewModel
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository

class EnhancedEditProfileFormViewModel(
  application: Application,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val identityRepository: IdentityRepository,
  private val enhancedVerificationRepository: EnhancedVerificationRepository,
  private val fileStorage: FileStorage
) : BaseAndroidViewModel<BaseState>(application, authRepository, appStateRepository)

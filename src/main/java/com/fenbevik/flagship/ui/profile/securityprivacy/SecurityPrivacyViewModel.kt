/*
 * View model of ui.profile.securityprivacy's SecurityPrivacy screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.profile.securityprivacy

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.mfa.MfaRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

class SecurityPrivacyViewModel(
  authRepository: AuthRepository,
  private val identityRepository: IdentityRepository,
  appStateRepository: AppStateRepository,
  private val mfaRepository: MfaRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

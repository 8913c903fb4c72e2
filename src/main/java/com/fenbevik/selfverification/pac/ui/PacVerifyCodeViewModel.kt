/*
 * View model of selfverification.pac.ui's PacVerifyCode screen, which is not in the build: only
 * the constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.selfverification.pac.ui

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository
import com.fenbevik.selfverification.pac.data.PacRepository

class PacVerifyCodeViewModel(
  authRepository: AuthRepository,
  private val identityRepository: IdentityRepository,
  appStateRepository: AppStateRepository,
  private val pacRepository: PacRepository,
  private val enhancedVerificationRepository: EnhancedVerificationRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

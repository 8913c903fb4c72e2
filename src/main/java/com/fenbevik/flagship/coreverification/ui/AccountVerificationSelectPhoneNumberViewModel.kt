/*
 * View model of coreverification.ui's AccountVerificationSelectPhoneNumber screen, which is not in
 * the build: only the constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.coreverification.ui

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

class AccountVerificationSelectPhoneNumberViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

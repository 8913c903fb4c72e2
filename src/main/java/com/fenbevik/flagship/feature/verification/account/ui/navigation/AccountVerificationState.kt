/*
 * Lists the three states the verification navigation reports while it refreshes family data.
 */
package com.fenbevik.flagship.feature.verification.account.ui.navigation

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState

sealed class AccountVerificationState : BaseState {

    object Loading : AccountVerificationState()

    object Success : AccountVerificationState()

    object Error : AccountVerificationState()
}

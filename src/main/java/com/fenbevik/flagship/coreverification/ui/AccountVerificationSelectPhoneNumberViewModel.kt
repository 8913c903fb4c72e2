/*
 * View model of the select-phone screen of account verification: the phone number on record that
 * the user picked for the code.
 */
package com.fenbevik.flagship.coreverification.ui

import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber

class AccountVerificationSelectPhoneNumberViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository) {

  val selectedPhoneNumber = MutableLiveData<IdentityPhoneNumber?>()
}

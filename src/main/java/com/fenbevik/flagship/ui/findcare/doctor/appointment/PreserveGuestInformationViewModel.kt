/*
 * View model of the preserve-guest screen: the name of the guest a signed-in user adds as a patient
 * while booking, and the guest person made of it (under the account's owner, related as a guest).
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel

class PreserveGuestInformationViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository) {

  val firstName = MutableLiveData("")
  val lastName = MutableLiveData("")

  /** The guest, once both names are given; the rest of the details come at booking. */
  fun guest(ownerId: String?): Person? {
    val first = firstName.value?.trim().orEmpty()
    val last = lastName.value?.trim().orEmpty()
    if (first.isEmpty() || last.isEmpty()) return null
    return Person(firstName = first, lastName = last, ownerId = ownerId, delegationRelationType = "guest")
  }
}

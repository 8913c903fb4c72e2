/*
 * View model of the guest information screen: the details of the patient an appointment is booked
 * for when the review has none of them (a guest) or lacks the date of birth (a signed-in user's
 * patient, whose stored details and typed address come along), and the booking of the slot with
 * them through SchedulingRepository.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.BookingRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle

class AppointmentGuestInformationViewModel(
  private val schedulingRepository: SchedulingRepository,
  private val bookingRepository: BookingRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<AppointmentGuestInformationViewModel.State>(authRepository, appStateRepository) {

  sealed class State : BaseState {
    object Loading : State()
    object Booked : State()
    object Error : State()
  }

  /** The form, by the booking request's field names; all but address2 are needed. */
  val fields = FIELDS.associateWith { MutableLiveData("") }

  private val scheduleEnabledData = MutableLiveData(false)
  val scheduleEnabled: LiveData<Boolean> get() = scheduleEnabledData

  private var person: Person? = null

  /** A signed-in user's patient brings the details the account holds; a guest gives them all. */
  fun initModel(person: Person?, reasonForVisit: String?) {
    this.person = person
    person?.run {
      mapOf("firstName" to firstName, "lastName" to lastName, "phoneNumber" to (phoneNumber ?: mobilePhone),
        "address1" to address1, "address2" to address2, "city" to city, "state" to state, "zip" to zip)
        .forEach { (field, value) -> fields.getValue(field).value = value.orEmpty() }
    }
    fields.getValue("reasonForVisit").value = reasonForVisit.orEmpty()
    updateScheduleEnabled()
  }

  fun valueChange(field: String, value: String) {
    fields.getValue(field).value = value
    updateScheduleEnabled()
  }

  /** The date of birth typed as MM/dd/yyyy, if it is a date before today. */
  fun dateOfBirth(): LocalDate? =
    runCatching { LocalDate.parse(fields.getValue("dateOfBirth").value, DATE_OF_BIRTH_FORMAT) }.getOrNull()
      ?.takeIf { it.isBefore(LocalDate.now()) }

  private fun updateScheduleEnabled() {
    scheduleEnabledData.value = (FIELDS - "address2").all { !fields.getValue(it).value.isNullOrBlank() } &&
      dateOfBirth() != null
  }

  /** Books the slot for the patient the form describes (by id too when the account holds them). */
  fun scheduleAppointment(provider: ProviderData?, slot: AppointmentSlot?, reasonId: Long) {
    slot ?: return
    setState(State.Loading)
    val request = fields.mapValues { it.value.value } + mapOf(
      "dateOfBirth" to dateOfBirth()?.toString(),
      "slotId" to slot.id,
      "npi" to provider?.npi,
      "personId" to person?.personId,
      "reasonId" to reasonId,
      "video" to slot.video
    )
    schedulingRepository.scheduleAppointment(request).subscribe({
      setState(State.Booked)
    }, {
      setApiError(it)
      setState(State.Error)
    }).disposedBy(pool)
  }

  companion object {
    private val FIELDS = listOf("firstName", "lastName", "dateOfBirth", "phoneNumber", "address1", "address2",
      "city", "state", "zip", "reasonForVisit")
    private val DATE_OF_BIRTH_FORMAT = DateTimeFormatter.ofPattern("MM/dd/uuuu").withResolverStyle(ResolverStyle.STRICT)
  }
}

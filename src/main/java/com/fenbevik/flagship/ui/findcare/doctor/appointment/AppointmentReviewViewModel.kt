/*
 * View model of the appointment review screen: holds the provider, office, slot, visit type,
 * insurance and (when rescheduling) the original appointment it was opened with, loads the
 * patients the signed-in user may book for (self first, then family members), keeps the form
 * (reason for visit, and the address that patients without a date of birth give) with its checks,
 * and books or reschedules the slot through SchedulingRepository.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.BookingRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.domain.appointment.Appointment
import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import com.fenbevik.flagship.model.domain.appointment.ReasonType
import com.fenbevik.flagship.model.domain.findcare.provider.OfficeAddress
import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData
import com.fenbevik.flagship.model.domain.profile.FieldErrorType

/** The longest reason for visit the form takes. */
private const val REASON_FOR_VISIT_MAX_LENGTH = 100

class AppointmentReviewViewModel(
  private val schedulingRepository: SchedulingRepository,
  private val bookingRepository: BookingRepository,
  private val identityRepository: IdentityRepository,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val familyAccessRepository: FamilyAccessRepository
) : BaseViewModel<AppointmentReviewViewModel.State>(authRepository, appStateRepository) {

  sealed class State : BaseState {
    object Loading : State()
    object SuccessScheduling : State()
    object SuccessReScheduling : State()
    object DisablePatientFields : State()
    object PatientsLoaded : State()
    object PatientsLoadingError : State()
    object Error : State()
  }

  val providerData = MutableLiveData<ProviderData?>()
  val providerOffice = MutableLiveData<OfficeAddress?>()
  val appointmentSlot = MutableLiveData<AppointmentSlot?>()
  val appointmentReason = MutableLiveData<ReasonType?>()
  val selectedInsurance = MutableLiveData<String?>()
  val originalAppointment = MutableLiveData<Appointment?>()
  val isLogged = MutableLiveData<Boolean>()
  val availablePatients = MutableLiveData<List<Person>>()
  val ownerId = MutableLiveData<String?>()

  private val selectedPatientData = MutableLiveData<Person>()
  val selectedPatient: LiveData<Person> get() = selectedPatientData

  val reasonForVisit = MutableLiveData<String>()
  val addressOne = MutableLiveData<String>()
  val addressTwo = MutableLiveData<String>()
  val city = MutableLiveData<String>()
  val addressState = MutableLiveData<String>()
  val zip = MutableLiveData<String>()

  val reasonForVisitState = MutableLiveData<FieldErrorType?>()
  val addressOneErrorState = MutableLiveData<FieldErrorType?>()
  val cityErrorState = MutableLiveData<FieldErrorType?>()
  val stateErrorState = MutableLiveData<FieldErrorType?>()
  val zipErrorState = MutableLiveData<FieldErrorType?>()

  private val scheduleAppointmentEnabledData = MutableLiveData(false)
  val scheduleAppointmentEnabled: LiveData<Boolean> get() = scheduleAppointmentEnabledData

  private var reasonId: Long = -1

  /** Takes the screen's arguments; a signed-in user's patients are loaded, a guest has none. */
  fun initModel(
    provider: ProviderData?,
    office: OfficeAddress?,
    slot: AppointmentSlot?,
    reasonId: Long,
    reasonForVisit: String?,
    insurance: String?,
    original: Appointment?
  ) {
    this.reasonId = reasonId
    providerData.value = provider
    providerOffice.value = office
    appointmentSlot.value = slot
    appointmentReason.value = provider?.reasons?.firstOrNull { it.id == reasonId }
    if (this.reasonForVisit.value.isNullOrEmpty()) this.reasonForVisit.value = reasonForVisit.orEmpty()
    selectedInsurance.value = insurance
    originalAppointment.value = original
    val logged = !isUserGuest()
    isLogged.value = logged
    if (logged) loadPatients()
  }

  private fun loadPatients() {
    setState(State.Loading)
    familyAccessRepository.getFamilyMembers(forceSelf = true, withProfile = false, forceUpdate = false)
      .subscribe({ people ->
        ownerId.value = people.firstOrNull { it.isSelf }?.personId
        availablePatients.value = people
        // the patient of the original appointment when rescheduling, else the one chosen before, else self
        val keep = originalAppointment.value?.personId ?: selectedPatientData.value?.personId
        setSelectedPerson(people.firstOrNull { it.personId == keep } ?: people.first())
        setState(State.PatientsLoaded)
      }, {
        setApiError(it)
        setState(State.PatientsLoadingError)
      })
      .disposedBy(pool)
  }

  fun setSelectedPerson(person: Person) {
    selectedPatientData.value = person
    updateScheduleEnabled()
  }

  /** A guest added during the flow joins the patients and is selected; the kept reason returns. */
  fun updatePatients(guest: Person?, preservedReasonForVisit: String?) {
    preservedReasonForVisit?.let { reasonForVisit.value = it }
    guest ?: return
    availablePatients.value = availablePatients.value.orEmpty() + guest
    setSelectedPerson(guest)
  }

  /** The address fields start from the selected patient's stored address. */
  fun personValueChange(person: Person) {
    addressOne.value = person.address1.orEmpty()
    addressTwo.value = person.address2.orEmpty()
    city.value = person.city.orEmpty()
    addressState.value = person.state.orEmpty()
    zip.value = person.zip.orEmpty()
    listOf(addressOneErrorState, cityErrorState, stateErrorState, zipErrorState).forEach { it.value = null }
    updateScheduleEnabled()
  }

  fun reasonForVisitChange(value: String) {
    reasonForVisit.value = value
    updateScheduleEnabled()
  }

  fun addressOneValueChange(value: String) {
    addressOne.value = value
    updateScheduleEnabled()
  }

  fun addressTwoValueChange(value: String) {
    addressTwo.value = value
  }

  fun cityValueChange(value: String) {
    city.value = value
    updateScheduleEnabled()
  }

  fun stateValueChange(value: String) {
    addressState.value = value
    updateScheduleEnabled()
  }

  fun zipCodeValueChange(value: String) {
    zip.value = value
    updateScheduleEnabled()
  }

  /** A reason is needed and takes at most REASON_FOR_VISIT_MAX_LENGTH characters. */
  fun isReasonForVisitValid(showError: Boolean): Boolean {
    val value = reasonForVisit.value.orEmpty()
    val error = when {
      value.isBlank() -> FieldErrorType.Empty
      value.length > REASON_FOR_VISIT_MAX_LENGTH -> FieldErrorType.Invalid
      else -> null
    }
    if (showError) reasonForVisitState.value = error
    return error == null
  }

  fun isAddressOneValid(showError: Boolean) = isFilled(addressOne, addressOneErrorState, showError)

  fun isCityValid(showError: Boolean) = isFilled(city, cityErrorState, showError)

  fun isStateValid(showError: Boolean) = isFilled(addressState, stateErrorState, showError)

  fun isZipCodeValid(showError: Boolean) = isFilled(zip, zipErrorState, showError)

  private fun isFilled(field: LiveData<String>, errorState: MutableLiveData<FieldErrorType?>, showError: Boolean): Boolean {
    val filled = !field.value.isNullOrBlank()
    if (showError) errorState.value = if (filled) null else FieldErrorType.Empty
    return filled
  }

  /**
   * Scheduling needs a patient and a valid reason; a patient without a date of birth also needs
   * the address (line one, city, state and zip).
   */
  private fun updateScheduleEnabled() {
    val patient = selectedPatientData.value
    scheduleAppointmentEnabledData.value = patient != null && isReasonForVisitValid(false) &&
      (patient.dateOfBirth != null ||
        (isAddressOneValid(false) && isCityValid(false) && isStateValid(false) && isZipCodeValid(false)))
  }

  /** Books the slot for the selected patient, or moves the original appointment to it. */
  fun scheduleAppointment() {
    val slot = appointmentSlot.value ?: return
    val patient = selectedPatientData.value ?: return
    setState(State.Loading)
    val original = originalAppointment.value
    val request = mapOf(
      "slotId" to slot.id,
      "npi" to providerData.value?.npi,
      "personId" to patient.personId,
      "reasonId" to reasonId,
      "reasonForVisit" to reasonForVisit.value,
      "insurance" to selectedInsurance.value,
      "video" to slot.video
    )
    val booking = if (original != null) schedulingRepository.rescheduleAppointment(original, request)
    else schedulingRepository.scheduleAppointment(request)
    booking.subscribe({
      setState(if (original != null) State.SuccessReScheduling else State.SuccessScheduling)
    }, {
      setApiError(it)
      setState(State.Error)
    }).disposedBy(pool)
  }
}

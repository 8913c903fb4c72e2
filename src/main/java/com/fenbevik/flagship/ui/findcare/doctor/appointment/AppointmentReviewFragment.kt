/*
 * Shows the last review step of booking or rescheduling a doctor appointment: provider, office,
 * slot and visit type, the patient choice, address and reason fields, and the schedule button.
 * Navigation args feed AppointmentReviewViewModel through initModel, and LiveData observers in
 * setupBindings copy its values into the data-bound layout. Field edits and focus loss go back to
 * the model for validation. The schedule button either starts guest information entry or asks the
 * model to book. Screens started for a result (login, person selection, guest preservation) report
 * back through onActivityResult, which re-initialises the model or updates the patient list.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.extensions.toDate
import com.fenbevik.flagship.core.extensions.toFormat
import com.fenbevik.flagship.core.model.domain.errors.ErrorData
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreapi.error.ApiConflictException
import com.fenbevik.flagship.coreapi.error.HttpApiException
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.extensions.observe
import com.fenbevik.flagship.coreui.extensions.observeNotNull
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.extensions.visibleOrGone
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.databinding.FragmentFinddoctorReviewAppointmentBinding
import com.fenbevik.flagship.feature.registration.R as RegistrationR
import com.fenbevik.flagship.model.domain.profile.FieldErrorType
import com.fenbevik.flagship.ui.common.navigation.NavBarNavigationHost
import com.fenbevik.flagship.ui.myhealth.visits.VisitsFragment
import com.fenbevik.flagship.ui.navigation.FenbeVikAppDestinations
import com.fenbevik.flagship.ui.navigation.findcare.FindCareDestinations
import com.fenbevik.flagship.ui.navigation.myhealth.MyHealthDestinations
import com.fenbevik.flagship.ui.personselection.PersonAdapter
import com.fenbevik.flagship.ui.personselection.PersonSelectionFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppointmentReviewFragment :
    BaseFragmentWithViewModel<AppointmentReviewViewModel.State, AppointmentReviewViewModel>() {

    /**
     * The view model owns every piece of screen data; the fragment only reads its LiveData and
     * forwards user input to it.
     */
    override val model: AppointmentReviewViewModel by viewModel()
    /**
     * Navigation arguments carry the provider, offices, chosen slot, reason, insurance, an
     * optional original appointment for rescheduling, the video flag and the search filters used
     * for analytics.
     */
    private val args: AppointmentReviewFragmentArgs by navArgs()
    private val findCareDestinations: FindCareDestinations by inject()
    private val myHealthDestinations: MyHealthDestinations by inject()

    override val layoutResource: Int
        get() = R.layout.fragment_finddoctor_review_appointment
    /**
     * Assigned in onCreateView; any access before that, such as in attachBaseViews, throws because
     * the property is lateinit.
     */
    private lateinit var binding: FragmentFinddoctorReviewAppointmentBinding

    /**
     * Builds the view in two layers: the shared base_fragment shell is inflated first, then the
     * screen layout is data-bound into its fragment_frame with attachToParent true, so the
     * returned root is the shell, not binding.root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.base_fragment, container, false)

        binding = DataBindingUtil.inflate(inflater, layoutResource, view.findViewById(R.id.fragment_frame), true)
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
        binding.lifecycleOwner = this
        // Must run after binding is assigned, because attachBaseViews uses binding.root as the
        // root layout.
        attachBaseViews(view)
        return view
    }

    /**
     * Hands the base class the action bar, shadow, divider, frame and error panel views found in
     * the shell layout; these ids come from the registration module's resources, so the shell must
     * contain them.
     */
    override fun attachBaseViews(rootView: View) {
        rootLayout = binding.root
        fragmentActionBar = rootView.findViewById(RegistrationR.id.fragment_action_bar)
        fragmentActionBarShadow = rootView.findViewById(RegistrationR.id.fragment_action_bar_shadow)
        vLine = rootView.findViewById(RegistrationR.id.vLine)
        fragmentActionBarFrame = rootView.findViewById(RegistrationR.id.fragment_action_bar_frame)
        fragmentErrorPanel = rootView.findViewById(RegistrationR.id.fragment_error_panel)
        fragmentErrorMessage = rootView.findViewById(RegistrationR.id.fragment_error_message)
    }

    override fun setupView(viewState: Bundle?, firstTimeViewCreated: Boolean) {
        (activity as? NavBarNavigationHost)?.setNavBarVisibility(false)
        setDefaultBackActionBar(R.string.find_doctor_review_appointment_title, false, false, false)
        setResizeWithSoftKeyboard()

        // Patients appear as a horizontal strip; the adapter itself is set later by the
        // availablePatients observer.
        binding.patientRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Pushes every navigation argument into the model; onActivityResult repeats this exact
        // call after a successful login so the model reloads with the signed-in state.
        model.initModel(
            args.provider,
            args.officeAddress,
            args.selectedAppointment,
            args.reasonId,
            args.reasonForVisit,
            args.insurance,
            args.originalAppointment
        )

        // Only video visits show the video visit container; office visits hide it with GONE.
        binding.videoVisitContainer.visibleOrGone(args.isVideoVisitAppointment)

        // Changing the date and time simply pops back to the previous screen; no result is passed
        // back.
        binding.dateAndTimeTitle.addActionClickListener {
            destinations.goBack(this@AppointmentReviewFragment)
        }

        // Opens person selection only once the patient list has loaded; before that the tap does
        // nothing. The result arrives in onActivityResult under SELECT_PERSON.
        binding.patientTitle.addActionClickListener {
            model.availablePatients.value?.let { people ->
                findCareDestinations.goToPersonSelect(
                    fragment = this,
                    requestCode = SELECT_PERSON,
                    toolbarTitle = getString(R.string.change_person),
                    sectionTitle = getString(R.string.select_a_patient),
                    addMember = PersonSelectionFragment.AddMemberType.None,
                    people = ArrayList(people),
                    selectedPerson = model.selectedPatient.value
                )
            }
        }

        // Nothing happens when no patient is selected. A patient without a date of birth is sent
        // to guest information entry with the address typed on this screen, otherwise the booking
        // runs here.
        binding.schedule.setOnDebouncedClickListener {
            val person = model.selectedPatient.value
            person?.let {
                if (person.dateOfBirth == null) {
                    val addressOne = binding.addressOneInput.editTextInput.text.toString()
                    val addressTwo = binding.addressTwoInput.editTextInput.text.toString()
                    val city = binding.cityInput.editTextInput.text.toString()
                    val state = binding.stateInput.editTextInput.text.toString()
                    val zipCode = binding.zipInput.editTextInput.text.toString()
                    // The copy carries whatever is currently in the five address inputs, replacing
                    // the person's stored address for the next screen only.
                    val copyPerson = person.copy(
                        address1 = addressOne,
                        address2 = addressTwo,
                        city = city,
                        state = state,
                        zip = zipCode
                    )
                    val reasonForVisit = model.reasonForVisit.value
                    view?.let { fragmentView ->
                        findCareDestinations.goToAppointmentGuestInformation(
                            fragment = fragmentView,
                            data = model.providerData.value,
                            appointment = model.appointmentSlot.value,
                            person = copyPerson,
                            reasonForVisit = reasonForVisit,
                            isVideoVisit = args.isVideoVisitAppointment,
                            reasonId = args.reasonId
                        )
                    }
                } else {
                    // Analytics are recorded before the request, so the event is sent even if
                    // scheduling later fails.
                    trackSchedulingAppointment()
                    // The outcome comes back through onStateChanged as SuccessScheduling,
                    // SuccessReScheduling or Error, and through apiError for conflicts.
                    model.scheduleAppointment()
                }
            }
        }

        // The login result is handled in onActivityResult under LOGIN_REQUEST.
        binding.signIn.setOnDebouncedClickListener {
            loginDestinations.startLoginForResult(this, LOGIN_REQUEST)
        }

        // Guest booking starts guest information entry with no person, so the next screen collects
        // all patient details.
        binding.guest.setOnDebouncedClickListener {
            view?.let { view ->
                analytics.track(ContinueGuestReviewEvent)
                findCareDestinations.goToAppointmentGuestInformation(
                    fragment = view,
                    data = model.providerData.value,
                    appointment = model.appointmentSlot.value,
                    person = null,
                    reasonForVisit = model.reasonForVisit.value,
                    isVideoVisit = args.isVideoVisitAppointment,
                    reasonId = args.reasonId
                )
            }
        }

        // Uses the already formatted office text as the directions query; the cast assumes
        // destinations is the concrete app destinations type and throws ClassCastException
        // otherwise.
        binding.officeLocation.setOnDebouncedClickListener {
            binding.officeLocation.text?.toString()?.let { address ->
                activity?.let { validActivity ->
                    // get directions to this address
                    (destinations as FenbeVikAppDestinations).startMapsNavigation(validActivity, address)
                }
            }
        }

        // The map snapshot does exactly what tapping the address does.
        binding.mapSnapshot.setOnDebouncedClickListener {
            binding.officeLocation.text?.toString()?.let { address ->
                activity?.let { validActivity ->
                    // get directions to this address
                    (destinations as FenbeVikAppDestinations).startMapsNavigation(validActivity, address)
                }
            }
        }

        // Each input follows the same pattern: the model's LiveData fills the field, every edit is
        // pushed back through a value change call, and losing focus runs the matching validity
        // check, whose result reaches the error observers in setupBindings.
        binding.reasonForVisit.bindLiveData(model.reasonForVisit, viewLifecycleOwner)
            .addValueChangeListener { model.reasonForVisitChange(it) }
            .doOnFocusLost {
                model.isReasonForVisitValid(true)
            }

        binding.addressOneInput.bindLiveData(model.addressOne, viewLifecycleOwner)
            .addValueChangeListener { addressOne ->
                model.addressOneValueChange(addressOne)
            }
            .doOnFocusLost {
                model.isAddressOneValid(true)
            }

        // Address line two is the only input with no focus-lost validation, so it never shows an
        // error.
        binding.addressTwoInput.bindLiveData(model.addressTwo, viewLifecycleOwner)
            .addValueChangeListener { addressTwo ->
                model.addressTwoValueChange(addressTwo)
            }

        binding.cityInput.bindLiveData(model.city, viewLifecycleOwner)
            .addValueChangeListener { city ->
                model.cityValueChange(city)
            }
            .doOnFocusLost {
                model.isCityValid(true)
            }

        binding.stateInput.bindLiveData(model.addressState, viewLifecycleOwner)
            .addValueChangeListener { stateValue ->
                model.stateValueChange(stateValue)
            }
            .doOnFocusLost {
                model.isStateValid(true)
            }

        binding.zipInput.bindLiveData(model.zip, viewLifecycleOwner)
            .addValueChangeListener { zip ->
                model.zipCodeValueChange(zip)
            }
            .doOnFocusLost {
                model.isZipCodeValid(true)
            }
    }

    @SuppressLint("SetTextI18n")
    override fun setupBindings() {
        // Name and title are always joined with a comma, so a provider with name "N" and no title
        // shows "N, ".
        observeNotNull(model.providerData) { providerData ->
            val name = providerData?.fullName ?: ""
            val title = providerData?.title ?: ""
            binding.providerName.text = "$name, $title"
            binding.providerSpecialty.text = providerData?.specialties?.firstOrNull() ?: ""
        }

        // Builds a multi-line address from whichever parts are present and not blank, so missing
        // parts leave no stray separators.
        observeNotNull(model.providerOffice) { providerOffice ->
            binding.officeName.text = providerOffice?.facilityName ?: ""
            // Address line and city are joined with a newline, then the first state entry is
            // appended after a comma. Example: "A", "B", ["S"] gives "A\nB, S".
            val addressString = listOfNotNull(listOfNotNull(providerOffice?.address1, providerOffice?.city)
                .filter { it.isNotBlank() }
                .joinToString(separator = "\n"),
                providerOffice?.state?.firstOrNull())
                .filter { it.isNotBlank() }
                .joinToString(separator = ", ")

            // Zip is appended after a space: "A\nB, S" with zip "Z" becomes "A\nB, S Z"; with
            // every part blank the text is empty.
            binding.officeLocation.text = listOfNotNull(addressString, providerOffice?.zipcode)
                .filter { it.isNotBlank() }
                .joinToString(separator = " ")
        }

        observeNotNull(model.appointmentSlot) { appointmentSlot ->
            val appointmentDate = appointmentSlot?.date.toDate()
            // The pattern gives the full weekday name, short month, two-digit day and four-digit
            // year; an unparseable date leaves the text null.
            binding.appointmentDate.text = appointmentDate?.toFormat("EEEE, MMM dd, yyyy")
            binding.appointmentTime.text = appointmentSlot?.getTimeAsString()
        }

        observeNotNull(model.appointmentReason) {
            binding.appointmentType.text = it.description
        }

        // Signed-in users see the patient section, guests see the sign-in and guest buttons;
        // exactly one of the two is visible.
        observeNotNull(model.isLogged) { isLogged ->
            if (isLogged) {
                binding.loggedSection.setVisibility(View.VISIBLE)
                binding.guestActions.setVisibility(View.GONE)
            } else {
                binding.loggedSection.setVisibility(View.GONE)
                binding.guestActions.setVisibility(View.VISIBLE)
            }
        }

        // A new adapter is built on every emission of the list. Tapping a person selects them in
        // the model and records a delegate selection event, which in turn fires the
        // selectedPatient observer below.
        observeNotNull(model.availablePatients) { patients ->
            binding.patientRecycler.adapter =
                PersonAdapter(patients, { person ->
                    model.setSelectedPerson(person)
                    trackDelegateSelected()
                }, PersonSelectionFragment.AddMemberType.None, null, true)
        }

        // Runs only when an adapter exists, so a selection that arrives before the patient list is
        // neither highlighted nor passed to personValueChange.
        observeNotNull(model.selectedPatient) { selectedPatient ->
            (binding.patientRecycler.adapter as PersonAdapter?)?.let { adapter ->
                adapter.apply {
                    setSelectedPerson(selectedPatient)
                    notifyDataSetChanged()
                }

                // Scrolls to the selected person by matching personId; if they are not in the
                // list, the index is -1 and the list stays where it is.
                model.availablePatients.value?.let { patients ->
                    val index = patients.indexOfFirst { it.personId == selectedPatient.personId }
                    if (index != -1) {
                        binding.patientRecycler.scrollToPosition(index)
                    }
                }
                model.personValueChange(selectedPatient)
            }
        }

        // Uses observe rather than observeNotNull so a null insurance also shows the select
        // prompt. With a value, the prompt is hidden with INVISIBLE, keeping its space, and the
        // action reads as a change action.
        observe(model.selectedInsurance) { insurance ->
            if (insurance.isNullOrEmpty()) {
                binding.selectInsurance.text = getString(R.string.find_doctor_review_appointment_select_insurance)
                binding.insuranceTitle.changeActionText(
                    getString(R.string.find_doctor_review_appointment_insurance_not_selected), false
                )
            } else {
                binding.selectInsurance.setVisibility(View.INVISIBLE)
                binding.selectedInsurance.text = insurance
                binding.insuranceTitle.changeActionText(getString(R.string.find_doctor_review_appointment_change), true)
            }
        }

        // A non-null original appointment switches the screen to rescheduling: the date section
        // loses its action, the button reads reschedule, the appointment type section is hidden
        // and the patient section becomes number 3 without a change action.
        observeNotNull(model.originalAppointment) {
            binding.dateAndTimeTitle.setSectionAction(null)
            binding.schedule.text = getString(R.string.find_doctor_review_appointment_reschedule)
            binding.appointmentTypeSection.setVisibility(View.GONE)
            binding.patientTitle.setSectionNumber(3)
            binding.patientTitle.setSectionAction(null)
        }

        observeNotNull(model.scheduleAppointmentEnabled) { enabled ->
            binding.schedule.isEnabled = enabled
        }

        // Only the Empty error type shows a message; any other value, null included, clears the
        // field's error. The city, state and zip observers follow the same rule.
        observe(model.addressOneErrorState) { errorState ->
            val addressOneLabel = if (errorState == FieldErrorType.Empty) getString(R.string.find_doctor_review_fix_address1) else null
            binding.addressOneInput.setError(addressOneLabel)
        }

        observe(model.cityErrorState) { errorState ->
            val cityLabel = if (errorState == FieldErrorType.Empty) getString(R.string.find_doctor_review_fix_city) else null
            binding.cityInput.setError(cityLabel)
        }

        observe(model.stateErrorState) { errorState ->
            val stateLabel = if (errorState == FieldErrorType.Empty) getString(R.string.find_doctor_review_fix_state) else null
            binding.stateInput.setError(stateLabel)
        }

        observe(model.zipErrorState) { errorState ->
            val zipLabel = if (errorState == FieldErrorType.Empty) getString(R.string.find_doctor_review_fix_zip) else null
            binding.zipInput.setError(zipLabel)
        }

        // Reason for visit has two messages: Empty asks for a reason, Invalid shows the length
        // message with the count inserted through String.format.
        observe(model.reasonForVisitState) { errorState ->
            val reasonForVisitLabel = when {
                errorState == FieldErrorType.Empty -> getString(R.string.find_doctor_review_fix_reason_for_visit)
                errorState == FieldErrorType.Invalid -> String.format(
                    getString(R.string.find_doctor_review_fix_reason_length), "101"
                )
                else -> null
            }
            binding.reasonForVisit.setError(reasonForVisitLabel)
        }

        // A booking conflict is recognised in two ways: an ApiConflictException, or an HTTP error
        // whose parsed body text contains the reschedule-or-cancel phrase. Both hide progress and
        // show the conflict dialog; other errors are ignored here.
        observe(model.apiError) { apiError ->
            if (apiError is ApiConflictException) {
                showGlobalProgress(false)
                showConflictDialogBox()
            }

            if (apiError is HttpApiException) {
                val error = apiError.parseErrorBody(ErrorData::class.java)
                if (error != null) {
                    if (error.error.orEmpty()
                            .contains("reschedule or cancel appointment")
                    ) {
                        showGlobalProgress(false)
                        showConflictDialogBox()
                    }
                }
            }
        }
    }

    /**
     * A field stays editable when it is blank or when disabling is off. Example: a filled field
     * with disabling on gives false, the same field blank gives true, so empty fields can still be
     * completed.
     */
    private fun shouldEnableField(field: String, disablePatientField: Boolean): Boolean {
        return field.isBlank() || !disablePatientField
    }

    /**
     * Applies shouldEnableField to each of the five address inputs, using their current text.
     */
    private fun disablePatientFields(disablePatientFields: Boolean) {
        val enableAddressOne = shouldEnableField(binding.addressOneInput.editTextInput.text.toString(), disablePatientFields)
        binding.addressOneInput.editTextInput.isEnabled = enableAddressOne

        val enableAddressTwo = shouldEnableField(binding.addressTwoInput.editTextInput.text.toString(), disablePatientFields)
        binding.addressTwoInput.editTextInput.isEnabled = enableAddressTwo

        val enableCity = shouldEnableField(binding.cityInput.editTextInput.text.toString(), disablePatientFields)
        binding.cityInput.editTextInput.isEnabled = enableCity

        val enableState = shouldEnableField(binding.stateInput.editTextInput.text.toString(), disablePatientFields)
        binding.stateInput.editTextInput.isEnabled = enableState

        val enableZipCode = shouldEnableField(binding.zipInput.editTextInput.text.toString(), disablePatientFields)
        binding.zipInput.editTextInput.isEnabled = enableZipCode
    }

    /**
     * Maps each model state to progress, analytics and navigation. Both success states hide
     * progress and go to the confirmation screen; DisablePatientFields locks the filled address
     * fields.
     */
    override fun onStateChanged(state: AppointmentReviewViewModel.State) {
        when (state) {
            is AppointmentReviewViewModel.State.Loading -> showGlobalProgress(true)
            is AppointmentReviewViewModel.State.SuccessScheduling -> {
                // A first booking records both the booking result and the search result match
                // event before leaving the screen.
                trackAppointmentBooking(true)
                trackResultMatchEvent()
                showGlobalProgress(false)
                findCareDestinations.goToAppointmentConfirmation(fragment = this)
            }
            is AppointmentReviewViewModel.State.SuccessReScheduling -> {
                trackReschedulingEvent()
                showGlobalProgress(false)
                findCareDestinations.goToAppointmentConfirmation(fragment = this)
            }
            is AppointmentReviewViewModel.State.DisablePatientFields -> disablePatientFields(true)
            is AppointmentReviewViewModel.State.PatientsLoaded -> showGlobalProgress(false)
            is AppointmentReviewViewModel.State.PatientsLoadingError,
            is AppointmentReviewViewModel.State.Error -> {
                trackAppointmentBooking(false)
                showGlobalProgress(false)
            }
        }
    }

    /**
     * Collects the visit type label, the reason name, the first specialty and a scheduling system
     * label. The system is the first true flag among the three provider flags, checked in the
     * order written, or empty if none is set.
     */
    private fun trackSchedulingAppointment() {
        val appointmentType = if (args.isVideoVisitAppointment) {
            getString(R.string.find_doctor_review_appointment_virtual_visit)
        } else {
            getString(R.string.find_doctor_review_appointment_office_visit)
        }
        val reasonForVisit = model.appointmentReason.value?.reason?.name ?: ""
        val specialty = model.providerData.value?.specialties?.firstOrNull() ?: ""
        val schedulingSystem = when {
            model.providerData.value?.hasAthena == true -> getString(
                R.string.find_doctor_review_appointment_athena)
            model.providerData.value?.hasCenter == true -> getString(
                R.string.find_doctor_review_appointment_center)
            model.providerData.value?.hasEpic == true -> getString(
                R.string.find_doctor_review_appointment_epic)
            else -> ""
        }
        analytics.track(SchedulingAppointmentEvent(appointmentType, reasonForVisit, schedulingSystem, specialty))
    }

    /**
     * The event name is picked from two fixed strings by the success flag; the other fields are
     * derived the same way as in trackSchedulingAppointment.
     */
    private fun trackAppointmentBooking(success: Boolean) {
        val eventName = if (success) "providerOnlineBookingSuccess" else "providerOnlineBookingFailed"
        val appointmentType = if (args.isVideoVisitAppointment) {
            getString(R.string.find_doctor_review_appointment_virtual_visit)
        } else {
            getString(R.string.find_doctor_review_appointment_office_visit)
        }
        val reasonForVisit = model.appointmentReason.value?.reason?.name ?: ""
        val specialty = model.providerData.value?.specialties?.firstOrNull() ?: ""
        analytics.track(AppointmentBookingEvent(eventName, appointmentType, reasonForVisit, specialty))
    }

    internal fun trackDelegateSelected() {
        analytics.track(DelegateSelectedEvent)
    }

    /**
     * Sends a result match event only when paginationClick exists and is above PAGE_MINIMUM_SIZE.
     * Each filter that is set adds one "key=value" entry. Example: gender label "G" and
     * acceptsNewPatients false give ["gender=G", "accepting new patients=no"].
     */
    private fun trackResultMatchEvent() {
        val appliedFilter: ArrayList<String> = arrayListOf()
        val clickedItem = args.paginationClick
        val filters = args.filters

        if (clickedItem != null && clickedItem.toInt() > PAGE_MINIMUM_SIZE) {
            if (!filters?.otherFilterSettings?.providerGender?.label.isNullOrEmpty()) {
                appliedFilter.add("$GENDER_KEY=${filters?.otherFilterSettings?.providerGender?.label ?: ""}")
            }
            if (!filters?.otherFilterSettings?.patientAgeRange?.label.isNullOrEmpty()) {
                appliedFilter.add("$AGE_GROUP_KEY=${filters?.otherFilterSettings?.patientAgeRange?.label ?: ""}")
            }
            // The three yes/no filters are skipped when null; true maps to VALUE_YES and false to
            // VALUE_NO.
            if (filters?.otherFilterSettings?.acceptsNewPatients != null) {
                appliedFilter.add(
                    "$ACCEPTING_NEW_PATIENTS_KEY=${
                        if (filters?.otherFilterSettings?.acceptsNewPatients == true) VALUE_YES
                        else VALUE_NO
                    }"
                )
            }
            if (filters?.otherFilterSettings?.onlineBooking != null) {
                appliedFilter.add(
                    "$ONLINE_BOOKING_KEY=${
                        if (filters?.otherFilterSettings?.onlineBooking == true) VALUE_YES
                        else VALUE_NO
                    }"
                )
            }
            if (filters?.otherFilterSettings?.virtualVisits != null) {
                appliedFilter.add(
                    "$VIRTUAL_VISITS_KEY=${
                        if (filters?.otherFilterSettings?.virtualVisits == true) VALUE_YES
                        else VALUE_NO
                    }"
                )
            }
            if (!filters?.otherFilterSettings?.languageSpoken?.label.isNullOrEmpty()) {
                appliedFilter.add("$LANGUAGE_KEY=${filters?.otherFilterSettings?.languageSpoken?.label ?: ""}")
            }
            if (!filters?.otherFilterSettings?.specialty?.label.isNullOrEmpty()) {
                appliedFilter.add("$SPECIALTY_KEY=${filters?.otherFilterSettings?.specialty?.label ?: ""}")
            }
            if (!filters?.otherFilterSettings?.onlineAvailability?.label.isNullOrEmpty()) {
                appliedFilter.add("$ONLINE_AVAILABILITY=${filters?.otherFilterSettings?.onlineAvailability?.label ?: ""}")
            }
            // The event is sent even when no filter produced an entry, with an empty list.
            analytics.track(ResultMatchEvent(clickedItem, appliedFilter))
        }
    }

    /**
     * Uses the same visit type label and the same provider flag order as
     * trackSchedulingAppointment.
     */
    private fun trackReschedulingEvent() {
        val appointmentType = if (args.isVideoVisitAppointment) {
            getString(R.string.find_doctor_review_appointment_virtual_visit)
        } else {
            getString(R.string.find_doctor_review_appointment_office_visit)
        }
        val providerNetwork = when {
            model.providerData.value?.hasAthena == true -> getString(R.string.find_doctor_review_appointment_athena)
            model.providerData.value?.hasCenter == true -> getString(R.string.find_doctor_review_appointment_center)
            model.providerData.value?.hasEpic == true -> getString(R.string.find_doctor_review_appointment_epic)
            else -> ""
        }
        analytics.track(AppointmentReschedulingEvent(appointmentType, providerNetwork))
    }

    /**
     * Without a context the dialog is null and every step below does nothing. The tail of the
     * message becomes a link to the selected patient's upcoming visits, and the positive button
     * leaves this screen.
     */
    private fun showConflictDialogBox() {
        // Start with a base string
        val baseString = getString(R.string.find_doctor_review_appointment_conflict_message)

        // Create a SpannableString for the clickable part
        val spannableString = SpannableString(baseString)

        // Create a HelpDialog instance with the title to display
        val dialog = context?.let {
            // The spannable set later supplies the body.
            HelpDialog(
                context = it,
                title = getString(R.string.find_doctor_review_appointment_conflict_title),
                message = null
            )
                .setDismissable(canDismiss = true)
                .shouldUseAlertIcon(state = true)
        }

        // Create a ClickableSpan to make the string clickable
        val clickableSpan = object : ClickableSpan() {
            // Opens upcoming visits for the selected patient and then dismisses the dialog; with
            // no selected patient the tap does nothing and the dialog stays open.
            override fun onClick(widget: View) {
                model.selectedPatient.value?.let { person ->
                    myHealthDestinations.startVisitsForResult(
                        fragment = this@AppointmentReviewFragment,
                        person = person,
                        returnTo = 1002,
                        initialTab = VisitsFragment.VisitType.Upcoming
                    )
                    dialog?.dismiss()
                }
            }
        }

        // The link covers from SPANNABLE_START characters before the end up to, but not including,
        // the last character. Example: a 100-character message links indices 60 to 98. A message
        // shorter than SPANNABLE_START gives a negative start, and setSpan throws.
        spannableString.setSpan(clickableSpan, baseString.length - SPANNABLE_START, baseString.length - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // Set the SpannableString to the dialog box
        dialog?.setSpannable(spannable = spannableString)

        // Add a positive button
        dialog?.addPositiveButton(
            buttonText = getString(R.string.find_doctor_review_appointment_conflict_action)
        ) {
            // Handle the positive button click here
            destinations.goBack(this@AppointmentReviewFragment)
            dialog.dismiss()
        }

        // Show the dialog box
        dialog?.show()
    }

    /**
     * Results are told apart by request code and only RESULT_OK is handled. A login re-initialises
     * the model with the same args; a person selection result may carry several extras, and each
     * present one is handled in turn.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_REQUEST && resultCode == Activity.RESULT_OK) {
            model.initModel(
                args.provider,
                args.officeAddress,
                args.selectedAppointment,
                args.reasonId,
                args.reasonForVisit,
                args.insurance,
                args.originalAppointment
            )
        } else if (requestCode == SELECT_PERSON && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.hasExtra("person"))
                    data.getParcelableExtra<Person>("person")?.let { person ->
                        model.setSelectedPerson(person)
                    }
                // A guest choice opens the preserve-guest flow with SELECT_PERSON again, so its
                // result also returns to this branch, usually carrying ADD_GUEST_RESULT.
                if (data.hasExtra("guest")) {
                    findCareDestinations.goToPreserveGuest(
                        fragment = this,
                        requestCode = SELECT_PERSON,
                        data = model.providerData.value,
                        appointmentSlot = model.appointmentSlot.value,
                        availableOffices = args.officeAddress,
                        selectedAppointmentReasonId = args.reasonId,
                        selectedInsurance = args.insurance,
                        original = args.originalAppointment,
                        isVideoVisit = args.isVideoVisitAppointment,
                        ownerId = model.ownerId.value,
                        reasonForVisit = model.reasonForVisit.value,
                    )
                }
                // The added guest and the reason for visit kept during that flow go to the model
                // together, which updates the patient list.
                if (data.hasExtra("ADD_GUEST_RESULT")) {
                    val addGuestResult = data.getParcelableExtra<Person>(
                        "ADD_GUEST_RESULT"
                    )
                    val preserveReason = data.getStringExtra("PRESERVE_GUEST_REASON_FOR_VISIT")
                    model.updatePatients(addGuestResult, preserveReason)
                }
            }
        }
    }

    /**
     * Request codes identify which started screen a result in onActivityResult came from; the
     * string keys and yes/no values form the entries of the result match event.
     */
    companion object {
        const val LOGIN_REQUEST = 19
        const val SELECT_PERSON = 404
        const val SPANNABLE_START = 40
        /**
         * paginationClick must be strictly greater than this value for trackResultMatchEvent to
         * send anything.
         */
        const val PAGE_MINIMUM_SIZE = 0
        const val AGE_GROUP_KEY = "age"
        const val GENDER_KEY = "gender"
        const val SPECIALTY_KEY = "specialty"
        const val ACCEPTING_NEW_PATIENTS_KEY = "accepting new patients"
        const val ONLINE_BOOKING_KEY = "schedules online appointments"
        const val VIRTUAL_VISITS_KEY = "virtual visits"
        const val LANGUAGE_KEY = "language"
        const val ONLINE_AVAILABILITY = "online availability"
        const val PROVIDER_NETWORK = "provider network"
        const val VALUE_YES = "yes"
        const val VALUE_NO = "no"
    }
}

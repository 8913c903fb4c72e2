/*
 * Shows the accept-registration screen and relays its input to AcceptRegistrationViewModel.
 * Creating the view first asks the model to verify the invitationCode argument. Once the view
 * exists, LiveData observers copy the model's status, date of birth and error texts into the
 * views. Clicks send the chosen birth date and the typed password back to the model, or restart
 * the app at login. handleStatusChanges turns each State into visibility changes on the progress,
 * form, error and success views.
 */
package com.fenbevik.flagship.feature.registration.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment

import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.navigation.destinations.LoginDestinations
import com.fenbevik.flagship.feature.registration.R
import com.fenbevik.flagship.feature.registration.ui.lifecycle.AcceptRegistrationViewModel
import com.fenbevik.flagship.feature.registration.ui.lifecycle.AcceptRegistrationViewModel.State
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Calendar

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AcceptRegistrationFragment : Fragment() {

    /**
     * Koin supplies the view model scoped to this fragment, and the navigation helper lazily on
     * first use.
     */
    val model: AcceptRegistrationViewModel by viewModel()
    val loginDestinations: LoginDestinations by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every onCreateView, so verification is requested again each time the view is
        // recreated; with no invitationCode argument no request is made.
        arguments?.getString("invitationCode")?.let { invitationCode ->
            model.verifyCredentials(invitationCode)
        }
        return inflater.inflate(R.layout.fragment_accept_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed; null
        // statuses are ignored.
        model.status.observe(viewLifecycleOwner) { status ->
            status?.let { handleStatusChanges(it) }
        }

        model.dateOfBirth.observe(viewLifecycleOwner) { dateOfBirth ->
            view.findViewById<Button>(R.id.dateOfBirth).text = dateOfBirth
        }
        model.dateOfBirthError.observe(viewLifecycleOwner) { dateOfBirthError ->
            view.findViewById<TextView>(R.id.dateOfBirthError).text = dateOfBirthError
        }
        model.passwordError.observe(viewLifecycleOwner) { passwordError ->
            view.findViewById<TextInputLayout>(R.id.passwordLayout).error = passwordError
        }
        model.errorWithoutCredentialsMessage.observe(viewLifecycleOwner) { errorMessage ->
            view.findViewById<TextView>(R.id.errorWithoutCredentials).text = errorMessage
        }
        model.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            view.findViewById<TextView>(R.id.errorMessage).text = errorMessage
        }

        // The listener's view parameter is nullable, so the picker opens only when a view is
        // passed.
        view.findViewById<Button>(R.id.dateOfBirth).setOnDebouncedClickListener {
            it?.let { view ->
                val calendar = Calendar.getInstance()
                // The picker opens on today's date, and the selection goes to the model unchanged,
                // with month zero-based as DatePickerDialog reports it.
                DatePickerDialog(
                    view.context,
                    { _, year, month, dayOfMonth ->
                        model.onDateSet(year, month, dayOfMonth)
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                ).apply {
                    // Caps the selectable dates at the model's limit, which DatePicker reads as
                    // epoch milliseconds.
                    datePicker.maxDate = model.maximumAllowedBirthDate
                }.show()
            }
        }
        // The password is read at click time, not kept while typing.
        view.findViewById<Button>(R.id.verifyButton).setOnDebouncedClickListener {
            model.acceptWithoutCredentials(
                view.findViewById<TextInputEditText>(R.id.password).text.toString()
            )
        }

        // Both sign-in buttons restart at login, and do nothing if the fragment is no longer
        // attached to an activity.
        view.findViewById<Button>(R.id.signin).setOnDebouncedClickListener {
            activity?.let { loginDestinations.restartFromLogin(it) }
        }
        view.findViewById<Button>(R.id.errorSignIn).setOnDebouncedClickListener {
            activity?.let { loginDestinations.restartFromLogin(it) }
        }
    }


    /**
     * Each branch changes only the views it names, so the rest keep their earlier visibility; for
     * example, LOADING then ERROR hides progress and shows the error group, while the form stays
     * hidden from LOADING. The view? calls make this a no-op when no view exists.
     */
    fun handleStatusChanges(state: State) {
        when (state) {
            State.LOADING -> {
                view?.findViewById<Group>(R.id.progress)?.visibility = View.VISIBLE
                view?.findViewById<ScrollView>(R.id.withoutCredentialsContainer)?.visibility =
                    View.GONE
                // Clears an error left by an earlier ERROR_WITHOUT_CREDENTIALS before retrying.
                view?.findViewById<TextView>(R.id.errorWithoutCredentials)?.visibility = View.GONE
            }
            // The error text under the form is left as it was, hidden if LOADING came first.
            State.WITHOUT_CREDENTIALS -> {
                view?.findViewById<Group>(R.id.progress)?.visibility = View.GONE
                view?.findViewById<ScrollView>(R.id.withoutCredentialsContainer)?.visibility =
                    View.VISIBLE
            }
            State.ERROR -> {
                view?.findViewById<Group>(R.id.progress)?.visibility = View.GONE
                view?.findViewById<Group>(R.id.error)?.visibility = View.VISIBLE
            }
            // Keeps the form on screen so the user can correct the input below the shown error.
            State.ERROR_WITHOUT_CREDENTIALS -> {
                view?.findViewById<Group>(R.id.progress)?.visibility = View.GONE
                view?.findViewById<ScrollView>(R.id.withoutCredentialsContainer)?.visibility =
                    View.VISIBLE
                view?.findViewById<TextView>(R.id.errorWithoutCredentials)?.visibility = View.VISIBLE
            }
            State.SUCCESS -> {
                view?.findViewById<Group>(R.id.progress)?.visibility = View.GONE
                view?.findViewById<ScrollView>(R.id.withoutCredentialsContainer)?.visibility =
                    View.GONE
                view?.findViewById<ConstraintLayout>(R.id.successContainer)?.visibility = View.VISIBLE
            }
            else -> Unit
        }
    }

}

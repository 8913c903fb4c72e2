/*
 * Confirms a newly added family member and ends the hosting activity with that member as its
 * result. The Person in the arguments seeds the view model. The model's familyMember value then
 * fills the header, name, birth date, insurance and phone fields. Tapping done may first open an
 * app rating prompt when the model asks for it, while pressing back finishes the screen at once.
 * Choosing to rate starts the rating flow for a result, and its return finishes the screen through
 * done.
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.fenbevik.flagship.core.extensions.formatStringWithMask
import com.fenbevik.flagship.core.extensions.toDate
import com.fenbevik.flagship.core.extensions.toFormat
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.dialog.SimpleYesNoDialog
import com.fenbevik.flagship.coreui.extensions.observeNotNull
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.coreui.view.FormHeaderView
import com.fenbevik.flagship.feature.familyaccess.R

import org.koin.androidx.viewmodel.ext.android.viewModel

class FamilyMemberAccessConfirmationFragment :
        BaseFragmentWithViewModel<FamilyMemberAccessConfirmationViewModel.State, FamilyMemberAccessConfirmationViewModel>() {

    override val model: FamilyMemberAccessConfirmationViewModel by viewModel()

    override val layoutResource = R.layout.fragment_family_member_access_confirmation

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {

        setDefaultCloseActionBar(R.string.family_member_access_add_title, false)
        setResizeWithSoftKeyboard()

        // When the argument is missing, initModel is skipped and the screen shows whatever
        // familyMember the model already holds.
        arguments?.getParcelable<Person>(KEY_FAMILY_MEMBER)?.let { model.initModel(it) }

        view?.findViewById<Button>(R.id.done)?.setOnDebouncedClickListener { onDone() }
    }

    /**
     * Results are returned at once unless the model says the rating prompt is due.
     */
    fun onDone() {
        if (model.shouldShowRatingDialog()) {
            showAppRatingDialog()
        } else {
            done()
        }
    }

    /**
     * Sets RESULT_OK with the model's current familyMember under FAMILY_MEMBER_ADDED and closes
     * the activity. If the fragment has no activity, nothing happens.
     */
    fun done() {
        activity?.let { activity ->
            val data = Intent()
            data.putExtra(FAMILY_MEMBER_ADDED, model.familyMember.value)
            activity.setResult(Activity.RESULT_OK, data)
            activity.finish()
        }
    }

    /**
     * Returns null without showing a dialog when the fragment has no context, so done is not
     * reached on that path.
     */
    fun showAppRatingDialog(): Unit? {
        return context?.let { context ->
            val title = context.getString(R.string.app_rating_dialog_title)
            val body = context.getString(R.string.app_rating_dialog_message)
            val yes = context.getString(R.string.app_rating_dialog_yes)
            val no = context.getString(R.string.app_rating_dialog_no)

            // Choosing to rate marks the app as rated and defers done to onActivityResult.
            // Confirming without rating records the prompt time and finishes now. When okPressed
            // is false, neither branch runs and the screen stays open.
            val dialog = SimpleYesNoDialog(context, title, body, yes, no, { okPressed, ratePressed ->
                when {
                    okPressed && ratePressed -> {
                        model.userRatedApp = true
                        destinations.startRatingForResult(this, RATING_RESULT)
                    }
                    okPressed && !ratePressed -> {
                        model.updateAppRatingTime()
                        done()
                    }
                }
            }, false, false)
            dialog.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode is compared with RATING_RESULT. Any result code or data from the rating
        // screen still leads to done.
        when (RATING_RESULT) {
            requestCode -> {
                done()
            }
        }
    }

    override fun setupBindings() {
        observeNotNull(model.familyMember) { member ->
            view?.findViewById<FormHeaderView>(R.id.headerHolder)?.updateSubtitle(getString(R.string.family_member_access_confirmation_text, member.firstName))

            view?.findViewById<FormHeaderView>(R.id.headerHolder)?.updateIcon(if (member.gender == "male") R.drawable.ic_family_member_female else R.drawable.ic_family_member_female)

            view?.findViewById<TextView>(R.id.familyMemberName)?.text = "${member.firstName} ${member.lastName}"

            // If dateOfBirth is null or toDate yields null, dob is null and the template renders
            // it literally, giving text such as "null - female".
            val dob = member.dateOfBirth?.toDate()?.toFormat("MM/dd/yyyy")
            view?.findViewById<TextView>(R.id.familyMemberDateOfBirthAndGender)?.text = "$dob - ${member.gender}"

            view?.findViewById<TextView>(R.id.familyMemberInsurance)?.text =
                    getString(R.string.family_member_access_confirmation_company, (member.insuranceName ?: getString(R.string.family_member_access_confirmation_self_pay)))

            val address = StringBuffer().apply {
                append(member.address1).append("\n")
                append(member.address2).append("\n")
                append(member.city)
                append(", ").append(member.state)
                append(" ").append(member.zip)
            }
            // A null phone number sets the view's text to null.
            view?.findViewById<TextView>(R.id.familyMemberMobilePhone)?.text = member.mobilePhone?.formatStringWithMask("###-###-####")
            view?.findViewById<TextView>(R.id.familyMemberHomePhone)?.text = member.homePhone?.formatStringWithMask("###-###-####")
        }
    }

    /**
     * Back consumes the event and returns the member as RESULT_OK, skipping the rating prompt.
     */
    override fun onBackPressed(): Boolean {
        done()
        return true
    }

    override fun onStateChanged(state: FamilyMemberAccessConfirmationViewModel.State) {
        // This screen has no state-driven UI updates
    }

    companion object {
        private const val KEY_FAMILY_MEMBER = "family_member"
        private const val FAMILY_MEMBER_ADDED = "family_member_added"
        /**
         * Request code that onActivityResult uses to recognise the return from the rating screen.
         */
        private const val RATING_RESULT = 256
    }
}

/*
 * The select-phone screen of account verification and of family access ("FAMILY_ARG"), for a
 * record with several phone numbers: one radio button per number ("PHONES_ARG"), and next goes on
 * to the flow's phone step with the one picked.
 */
package com.fenbevik.flagship.coreverification.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.coreverification.model.IdentityPhoneNumber
import com.fenbevik.flagship.coreverification.ui.navigation.AccountVerificationDestinations
import com.fenbevik.flagship.coreverification.ui.navigation.FamilyAccessDestinations
import com.fenbevik.flagship.feature.verification.R
import com.fenbevik.flagship.feature.verification.databinding.ListitemPhoneNumberBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The picked number lives only in the view model's selectedPhoneNumber: setupView builds one row
 * per number from the arguments, each row writes that value when it is checked, and the next
 * button reads it back when tapped.
 */
class AccountVerificationSelectPhoneNumberFragment :
    BaseFragmentWithViewModel<BaseState, AccountVerificationSelectPhoneNumberViewModel>() {

    override val layoutResource: Int = R.layout.fragment_account_verification_select_phone_number
    /**
     * Koin's viewModel() keeps this instance in the fragment's ViewModelStore, so the selection
     * outlives a rebuilt view and the rows below can recheck it.
     */
    override val model: AccountVerificationSelectPhoneNumberViewModel by viewModel()

    /**
     * Both flows are injected here, and the FAMILY_ARG flag, read when next is tapped, decides
     * which one the button uses.
     */
    private val accountVerificationDestinations: AccountVerificationDestinations by inject()
    private val familyAccessDestinations: FamilyAccessDestinations by inject()

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.account_verification_complete_account_title, false, false, false)
        // With no view there are no rows or button to set up, so the method stops after setting
        // the action bar.
        val root = view ?: return
        val group = root.findViewById<RadioGroup>(R.id.account_verification_phone_numbers)
        val next = root.findViewById<Button>(R.id.account_verification_select_phone_next_button)
        // A missing PHONES_ARG gives an empty list, which means no rows and nothing that can ever
        // be picked.
        val numbers = arguments?.getParcelableArrayList<IdentityPhoneNumber>("PHONES_ARG").orEmpty()
        numbers.forEach { number ->
            val item = ListitemPhoneNumberBinding.inflate(layoutInflater, group, true)
            // Every row inflates the same layout, so each button gets a fresh id here instead of
            // repeating the layout's id.
            item.radioButton.id = View.generateViewId()
            item.radioButton.text = getString(R.string.account_verification_phone_ending, number.phoneNumberLastFourDigits)
            // Rechecks the row whose number is the one the view model already holds, for example
            // after the view is rebuilt.
            item.radioButton.isChecked = model.selectedPhoneNumber.value == number
            // Only a check writes the value and unchecking is ignored, so once set, the selection
            // moves between numbers but never goes back to null.
            item.radioButton.setOnCheckedChangeListener { _, checked -> if (checked) model.selectedPhoneNumber.value = number }
        }
        // LiveData calls this only after a value has been set, so until a number is first picked
        // the button keeps the enabled state from the layout.
        model.selectedPhoneNumber.observe(viewLifecycleOwner) { next.isEnabled = it != null }
        next.setOnDebouncedClickListener {
            // A missing FAMILY_ARG reads as false and takes the account-verification route.
            if (arguments?.getBoolean("FAMILY_ARG") == true) familyAccessDestinations.goToSelectPhoneForFamilyAccessVerification(it, model.selectedPhoneNumber.value)
            else accountVerificationDestinations.goToPhoneVerification(it, model.selectedPhoneNumber.value)
        }
    }

    /**
     * BaseState changes need no handling here, because the screen's only state is the selection
     * observed in setupView.
     */
    override fun onStateChanged(state: BaseState) {}
}

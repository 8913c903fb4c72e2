/*
 * The first step of account verification: whose record to verify, the user's own or their
 * children's. Either choice goes on to the identity form; a locked profile can't verify its own
 * record and is told so.
 */
package com.fenbevik.flagship.feature.verification.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.coreverification.ui.navigation.AccountVerificationDestinations
import com.fenbevik.flagship.feature.verification.R
import com.fenbevik.flagship.feature.verification.databinding.FragmentAccountVerificationTypeBinding
import com.fenbevik.selfverification.dialogs.SimpleConfirmDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the two record-type buttons and reacts to the view model's State: Mine or Children
 * navigates on, while Locked disables the "mine" button and shows a dialog. The clicks only notify
 * the view model, and onStateChanged does the screen work.
 */
class AccountVerificationTypeFragment :
    BaseFragmentWithViewModel<AccountVerificationTypeViewModel.State, AccountVerificationTypeViewModel>() {

    /**
     * onCreateView inflates this layout into the base layout's frame, not as the fragment root.
     */
    override val layoutResource: Int = R.layout.fragment_account_verification_type
    override val model: AccountVerificationTypeViewModel by viewModel()

    /**
     * Supplied by Koin and used only to open the next step of the flow.
     */
    private val accountVerificationDestinations: AccountVerificationDestinations by inject()

    /**
     * Set in onCreateView, so setupView and onStateChanged may only run after the view is created,
     * or the lateinit read throws.
     */
    private lateinit var binding: FragmentAccountVerificationTypeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The shared base layout is inflated first, without attaching, so that it can hold the
        // screen's own content.
        val root = inflater.inflate(R.layout.base_fragment, container, false)
        // The screen layout is data-bound straight into the base layout's fragment_frame, attached
        // at once, so the binding's root is a child of that frame. The base root is what gets
        // returned.
        binding = DataBindingUtil.inflate(inflater, layoutResource, root.findViewById(R.id.fragment_frame), true)
        // The binding needs a lifecycle owner for any LiveData expressions in the layout to
        // update.
        binding.lifecycleOwner = this
        attachBaseViews(root)
        return root
    }

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.account_verification_complete_account_title, false, false, false)
        // Debounced, so a quick double tap should not fire two selections and two navigations.
        binding.mine.setOnDebouncedClickListener { model.selectMineRecordType() }
        binding.children.setOnDebouncedClickListener { model.selectChildrenRecordType() }
        // Runs after the listeners are set, each time setupView is called, so the first State the
        // model emits finds a bound view.
        model.initialize()
    }

    override fun onStateChanged(state: AccountVerificationTypeViewModel.State) {
        when (state) {
            // Both choices open the same identity form. The choice is not passed as an argument
            // here.
            AccountVerificationTypeViewModel.State.Mine, AccountVerificationTypeViewModel.State.Children -> {
                model.clearData()
                accountVerificationDestinations.goToEnhancedAccountVerificationFragment(this)
            }
            AccountVerificationTypeViewModel.State.Locked -> {
                // Only the "mine" option is disabled. "Children" stays usable, so a locked profile
                // can still verify its children.
                binding.mine.isEnabled = false
                SimpleConfirmDialog(
                    requireContext(),
                    getString(R.string.account_verification_locked_title),
                    getString(R.string.account_verification_locked_message),
                    getString(R.string.verification_success_continue)
                ).show()
            }
        }
    }
}

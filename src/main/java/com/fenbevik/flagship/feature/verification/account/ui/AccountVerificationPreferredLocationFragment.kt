/*
 * Runs the preferred-location step of account verification: the user types a ZIP code, the view
 * model checks and searches it, and on success the app restarts from home. onCreateView nests this
 * screen's data-binding layout inside a shared base frame and hands the base views to the base
 * class. setupBindings links the ZIP field to the model's LiveData both ways and lets the model
 * enable the next button. onStateChanged locks input while LOADING and unlocks it on SUCCESS or
 * ERROR. The next button and the keyboard's GO or DONE key both start the same search.
 */
package com.fenbevik.flagship.feature.verification.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.fenbevik.flagship.coreui.extensions.hideKeyboard
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.coreui.navigation.destinations.HomeDestinations
import com.fenbevik.flagship.feature.verification.R
import com.fenbevik.flagship.feature.verification.databinding.FragmentAccountVerificationPreferredLocationBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountVerificationPreferredLocationFragment :
    BaseFragmentWithViewModel<AccountVerificationPreferredLocationViewModelv3.State, AccountVerificationPreferredLocationViewModelv3>() {

    /**
     * Resolved lazily by Koin and read only when the state becomes SUCCESS.
     */
    private val homeDestinations: HomeDestinations by inject()
    override val model: AccountVerificationPreferredLocationViewModelv3 by viewModel()
    override val layoutResource: Int = R.layout.fragment_account_verification_preferred_location

    /**
     * Assigned in onCreateView; setupBindings, setupView and onStateChanged all read it, so
     * touching it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAccountVerificationPreferredLocationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class gets its call first, but its returned view is discarded because this
        // method builds its own root.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.base_fragment, container, false)
        // The screen layout is inflated straight into fragment_frame with attachToParent set to
        // true, so binding.root is the screen layout, not the returned base view.
        binding = DataBindingUtil.inflate(inflater, layoutResource, view.findViewById<ViewGroup>(R.id.fragment_frame), true)
        // Without a lifecycle owner, binding expressions in the layout would not observe LiveData
        // updates.
        binding.lifecycleOwner = this
        // Must come after binding is assigned, because attachBaseViews passes binding.root to
        // rootLayout.
        attachBaseViews(view)
        return view
    }

    /**
     * The action bar, shadow, line, frame and error panel are looked up in the base frame by ids
     * from the familyaccess module's R class.
     */
    override fun attachBaseViews(rootView: View) {
        rootLayout = binding.root
        fragmentActionBar = rootView.findViewById<FrameLayout>(com.fenbevik.flagship.feature.familyaccess.R.id.fragment_action_bar)
        fragmentActionBarShadow = rootView.findViewById<View>(com.fenbevik.flagship.feature.familyaccess.R.id.fragment_action_bar_shadow)
        vLine = rootView.findViewById<View>(com.fenbevik.flagship.feature.familyaccess.R.id.vLine)
        fragmentActionBarFrame = rootView.findViewById<LinearLayout>(com.fenbevik.flagship.feature.familyaccess.R.id.fragment_action_bar_frame)
        fragmentErrorPanel = rootView.findViewById<FrameLayout>(com.fenbevik.flagship.feature.familyaccess.R.id.fragment_error_panel)
        fragmentErrorMessage = rootView.findViewById<TextView>(com.fenbevik.flagship.feature.familyaccess.R.id.fragment_error_message)
    }

    override fun setupBindings() {
        // The field shows model.zipCode and the messages from zipCodeError_2, and every edit is
        // sent back through onZipCodeChanged.
        binding.zipcode.bindLiveData(model.zipCode, viewLifecycleOwner)
            .bindErrorLiveData(model.zipCodeError_2, viewLifecycleOwner).addValueChangeListener {
                model.onZipCodeChanged(it)
            }
        // Null values are skipped, so the button keeps its last enabled state.
        model.isNextEnabled().observe(viewLifecycleOwner) { if (it != null) binding.next.isEnabled = it }
    }

    override fun onStateChanged(state: AccountVerificationPreferredLocationViewModelv3.State) {
        when (state) {
            AccountVerificationPreferredLocationViewModelv3.State.LOADING -> {
                // The keyboard is hidden and the field disabled so the ZIP code cannot change
                // while the search is running.
                hideKeyboard()
                binding.zipcode.editTextInput.isEnabled = false
            }
            AccountVerificationPreferredLocationViewModelv3.State.SUCCESS -> {
                binding.zipcode.editTextInput.isEnabled = true
                // restartFromHome needs an activity; when the fragment is detached the restart is
                // skipped.
                if (context != null && activity != null)
                    homeDestinations.restartFromHome(activity!!)
            }
            AccountVerificationPreferredLocationViewModelv3.State.ERROR -> {
                // Re-enabling the field lets the user correct the ZIP code and try again.
                binding.zipcode.editTextInput.isEnabled = true
            }
        }
    }

    override fun setupView(viewState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.account_verification_complete_account_title, false, false, false)
        binding.next.setOnDebouncedClickListener { model.searchZipCode() }
        binding.zipcode.editTextInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // GO and DONE start the search and return true to consume the action; any other
                // action returns false and gets default handling.
                EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_DONE -> {
                    model.searchZipCode()
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
    }
}

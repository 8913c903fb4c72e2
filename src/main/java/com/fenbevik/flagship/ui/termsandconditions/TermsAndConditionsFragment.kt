/*
 * The terms and conditions screen, the start of the terms host's graph: shows the current terms of
 * the signed-in account and accepts them, then post-login goes on (its host loads the people and
 * opens the account selector, the login intercept or home). Once the host has signed the user
 * out (back), it restarts from login; an invalid session goes to the host's unauthorized error.
 */
package com.fenbevik.flagship.ui.termsandconditions

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreapi.error.ApiInvalidSessionException
import com.fenbevik.flagship.coreapi.error.ApiUnauthorizedException
import com.fenbevik.flagship.coreui.activity.BaseActivity
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.feature.postlogin.ui.PostLoginNavigationHost
import com.fenbevik.flagship.ui.navigation.termsandconditions.TermsAndConditionsNavigationViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TermsAndConditionsFragment : BaseFragmentWithViewModel<BaseState, TermsAndConditionsViewModel>() {

    override val layoutResource: Int = R.layout.fragment_terms_and_conditions

    override val model: TermsAndConditionsViewModel by viewModel()

    private val navigationModel: TermsAndConditionsNavigationViewModel by sharedViewModel()

    override fun onStateChanged(state: BaseState) {}

    override fun firstTimeInitialization() {
        model.loadTerms()
    }

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultActionBar(getString(R.string.terms_and_conditions_title), isModal = true, animateBack = false)
        rootLayout?.findViewById<Button>(R.id.accept_button)?.setOnClickListener { model.accept() }
    }

    override fun setupBindings() {
        observeNotNull(model.terms) { rootLayout?.findViewById<TextView>(R.id.terms_text)?.text = it }
        observeNotNull(model.accepted) {
            if (it) {
                startActivity(Intent(requireContext(), PostLoginNavigationHost::class.java))
                requireActivity().finish()
            }
        }
        observeNotNull(model.apiError) { error ->
            when (error) {
                is ApiInvalidSessionException, is ApiUnauthorizedException ->
                    (activity as BaseActivity<*, *>).onUnauthorizedError(null, null)
                else -> showError(error.message.orEmpty())
            }
        }
        observeNotNull(navigationModel.state) {
            if (it == TermsAndConditionsNavigationViewModel.State.LOGGED_OUT) loginDestinations.restartFromLogin(requireActivity())
        }
    }
}

/*
 * The login intercept, shown after sign-in to a user whose identity is not verified: what
 * verifying takes, then "get started" (account verification, then home once it succeeds),
 * "sign out" (back to login) and "support" (the support text).
 */
package com.fenbevik.flagship.feature.postlogin.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.navigation.destinations.HomeDestinations
import com.fenbevik.flagship.coreverification.ui.navigation.AccountVerificationDestinations
import com.fenbevik.flagship.feature.postlogin.R
import com.fenbevik.flagship.feature.postlogin.databinding.FragmentLoginInterceptBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Wires the three buttons of the intercept screen. Get started opens verification for a result,
 * sign out ends the session through the shared post-login model, and support shows a help dialog
 * filled from the preset repository. Only an OK result from the activity started here leaves this
 * screen, by restarting from home; any other result keeps the user here.
 */
class LoginInterceptFragment : Fragment() {

    /**
     * Activity-scoped, so endSession acts on the same model that the host and the loading screen
     * observe.
     */
    private val model: PostLoginViewModel by sharedViewModel()
    private val homeDestinations: HomeDestinations by inject()
    private val presetRepository: PresetRepository by inject()
    private val accountVerificationDestinations: AccountVerificationDestinations by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentLoginInterceptBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_login_intercept, container, false)
        binding.getStartedBTN.setOnDebouncedClickListener {
            // The request code comes back in onActivityResult; this is the only request the
            // fragment starts.
            accountVerificationDestinations.startVerificationFromProfileForResult(this, VERIFY_ACCOUNT_REQUEST)
        }
        binding.signOutBTN.setOnDebouncedClickListener { model.endSession() }
        binding.supportBTN.setOnDebouncedClickListener {
            // getSupportText is called on each tap rather than held by the fragment.
            HelpDialog(requireContext(), getString(R.string.login_intercept_support), presetRepository.getSupportText()).show()
        }
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result counts, whichever request it answers; a cancelled verification leaves the
        // intercept on screen.
        if (resultCode == Activity.RESULT_OK) homeDestinations.restartFromHome(requireActivity())
    }

    companion object {
        private const val VERIFY_ACCOUNT_REQUEST = 1
    }
}

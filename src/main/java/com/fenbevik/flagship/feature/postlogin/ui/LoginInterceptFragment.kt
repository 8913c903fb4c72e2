/*
 * The login intercept, shown after sign-in to a user whose identity is not verified: what
 * verifying takes, then "get started" (on to home), "sign out" (back to login) and "support"
 * (the support text).
 */
package com.fenbevik.flagship.feature.postlogin.ui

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
import com.fenbevik.flagship.feature.postlogin.R
import com.fenbevik.flagship.feature.postlogin.databinding.FragmentLoginInterceptBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LoginInterceptFragment : Fragment() {

    private val model: PostLoginViewModel by sharedViewModel()
    private val homeDestinations: HomeDestinations by inject()
    private val presetRepository: PresetRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentLoginInterceptBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_login_intercept, container, false)
        binding.getStartedBTN.setOnDebouncedClickListener { homeDestinations.restartFromHome(requireActivity()) }
        binding.signOutBTN.setOnDebouncedClickListener { model.endSession() }
        binding.supportBTN.setOnDebouncedClickListener {
            HelpDialog(requireContext(), getString(R.string.login_intercept_support), presetRepository.getSupportText()).show()
        }
        return binding.root
    }
}

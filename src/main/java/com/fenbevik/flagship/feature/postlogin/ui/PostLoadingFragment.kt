/*
 * The post-login loading screen (a progress bar): has the view model load the signed-in user and
 * the family members, and opens the account selector when there is a choice to make (the host
 * takes the other outcomes). A failed load is shown; closing it signs out.
 */
package com.fenbevik.flagship.feature.postlogin.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.feature.postlogin.databinding.FragmentPostLoadingBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PostLoadingFragment : Fragment() {

    private val model: PostLoginViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPostLoadingBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        model.state.observe(viewLifecycleOwner, Observer { state ->
            if (state is PostLoginViewModel.State.SelectAccount) {
                NavHostFragment.findNavController(this).navigate(PostLoadingFragmentDirections.actionGoToAccountSelector())
            }
        })
        model.apiError.observe(viewLifecycleOwner, Observer { error ->
            error?.let { HelpDialog(requireContext(), null, it.message).addOnCloseAction { model.endSession() }.show() }
        })
        if (savedInstanceState == null) model.load()
    }
}

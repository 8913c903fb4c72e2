/*
 * The messaging screen that the Messages tab starts with (the private graph's ChatMessagingFragment
 * destination). It loads the user's profile (not for guests or offline), launches a chat with an
 * agent, when one is available, for that person, and after a chat that ended for feedback shows
 * the post-chat survey, whose "chat again" launches a new one. It also leads to the files shared
 * with the care advocate and to the archived provider messages.
 */
package com.fenbevik.flagship.ui.messaging

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.feature.chatbot.model.ChatState
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessagingStartFragment :
    BaseFragmentWithViewModel<MessagingStartViewModel.State, MessagingStartViewModel>(),
    SurveyDialogFragment.ChatAgainActionListener {

    override val model: MessagingStartViewModel by viewModel()
    override val layoutResource: Int = R.layout.fragment_messaging_start

    /** The chat session whose survey was shown, so that it is shown once. */
    private var surveyedSession: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        surveyedSession = savedInstanceState?.getString("surveyedSession")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("surveyedSession", surveyedSession)
    }

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        val network = requireContext().getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        model.startInitialChecks(network?.isConnected == true)
        requireView().findViewById<View>(R.id.messaging_start_chat).setOnDebouncedClickListener { onChatAgain() }
        requireView().findViewById<View>(R.id.messaging_chat_files).setOnDebouncedClickListener {
            findNavController().navigate(R.id.action_messaging_to_chat_files)
        }
        requireView().findViewById<View>(R.id.messaging_archived_messages).setOnDebouncedClickListener {
            findNavController().navigate(R.id.action_messaging_to_archived_messages)
        }
    }

    override fun setupBindings() {
        observeNotNull(model.chatState) { state ->
            if (state is ChatState.DisconnectedForFeedback) showSurvey(state.sessionId.orEmpty())
        }
    }

    /** The survey of the chat session that ended. */
    private fun showSurvey(sessionId: String) {
        if (sessionId == surveyedSession) return
        surveyedSession = sessionId
        val url = model.getSurveyURL(sessionId) ?: return
        SurveyDialogFragment.newInstance(url, model.getSurveyRedirectURL())
            .also { @Suppress("DEPRECATION") it.setTargetFragment(this, 0) }
            .show(parentFragmentManager, "survey")
    }

    override fun onChatAgain() {
        model.launchChat(requireActivity(), model.person.value)
    }

    override fun onStateChanged(state: MessagingStartViewModel.State) {}
}

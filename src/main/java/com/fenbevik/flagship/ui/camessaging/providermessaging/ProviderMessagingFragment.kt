/*
 * A provider conversation (argument threadId): its messages with their attachment, questionnaire
 * and scheduling-ticket lines. An attachment is fetched, kept on the device and previewed; a
 * questionnaire's page, or the scheduling page of a ticket, opens in a full-screen web view.
 */
package com.fenbevik.flagship.ui.camessaging.providermessaging

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.fragment.dialog.WebviewFullScreenDialogFragment
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.model.domain.messaging.Attachment
import com.fenbevik.flagship.model.domain.messaging.GeneralQuestionnaire
import com.fenbevik.flagship.model.domain.messaging.HistoryQuestionnaire
import com.fenbevik.flagship.model.domain.messaging.SchedulingTicket
import com.fenbevik.flagship.system.repository.MyChartUrlRepository
import com.fenbevik.flagship.ui.navigation.camessage.CareAdvocateMessageDestinations
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is the adapter's MessageInteraction, so every tap on an attachment or task line
 * comes back to one of the four overrides below.
 */
class ProviderMessagingFragment :
    BaseFragmentWithViewModel<ProviderMessagingViewModel.State, ProviderMessagingViewModel>(),
    ProviderMessagingAdapter.MessageInteraction {

    override val model: ProviderMessagingViewModel by viewModel()
    override val layoutResource: Int = R.layout.fragment_provider_messaging
    private val caMessageDestinations: CareAdvocateMessageDestinations by inject()
    private val myChartUrls: MyChartUrlRepository by inject()
    /**
     * Made when the fragment is constructed, not with its view, so the same adapter and its
     * messages are reused if the view is created again.
     */
    private val adapter = ProviderMessagingAdapter(this)

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(getString(R.string.provider_messaging_title), isModal = false)
        requireView().findViewById<RecyclerView>(R.id.provider_messages_list).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // Bundle.getLong gives 0 when "threadId" is missing; the fetch runs on every setupView, so
        // a recreated view fetches the thread again.
        model.fetchThreadMessages(requireArguments().getLong("threadId"))
    }

    override fun setupBindings() {
        // Each list the view model publishes replaces the adapter's rows as a whole.
        observeNotNull(model.threadMessages) { adapter.updateData(it) }
    }

    override fun onStateChanged(state: ProviderMessagingViewModel.State) {
        // State has exactly two subclasses, both handled here.
        when (state) {
            is ProviderMessagingViewModel.State.AttachmentReady -> {
                model.clearState()
                // filePath is the device path that the view model got from getAttachmentFile.
                caMessageDestinations.goToPreviewMedia(activity, state.filePath)
            }
            // Every failing view-model call (fetching messages, opening an attachment) lands here
            // with the same generic message.
            ProviderMessagingViewModel.State.Error -> showError(getString(R.string.care_advocate_chat_error_message))
        }
    }

    /**
     * The view model shows global progress while fetching the file and reports back through
     * AttachmentReady or Error.
     */
    override fun onAttachmentClicked(messageId: Long, attachment: Attachment) = model.openAttachment(messageId, attachment)

    /**
     * Both questionnaire kinds open their own url directly; no fetch comes first.
     */
    override fun onGeneralQuestionnaireClicked(questionnaire: GeneralQuestionnaire) = showPage(questionnaire.url)

    override fun onHistoricQuestionnaireClicked(questionnaire: HistoryQuestionnaire) = showPage(questionnaire.url)

    /**
     * A ticket has no page of its own: the injected URL repository turns it into a URL first, and
     * a failure shows the same message as State.Error.
     */
    override fun onSchedulingTicketClicked(schedulingTicket: SchedulingTicket) {
        myChartUrls.getSchedulingTicketFromSDK(requireContext(), schedulingTicket.ticket).subscribe(
            { showPage(it) },
            { showError(getString(R.string.care_advocate_chat_error_message)) }
        )
    }

    /**
     * Opens as a full-screen dialog titled with this screen's title, shown on childFragmentManager
     * under the tag "provider_message_page".
     */
    private fun showPage(url: String) {
        WebviewFullScreenDialogFragment.newInstance(url, getString(R.string.provider_messaging_title))
            .show(childFragmentManager, "provider_message_page")
    }
}

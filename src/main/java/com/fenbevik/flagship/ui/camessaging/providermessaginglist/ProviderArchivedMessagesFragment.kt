/*
 * The archived provider message threads, each shown by its last message. Unarchiving a row tells
 * the provider-message service and takes the row away; a tap on a row opens its conversation.
 */
package com.fenbevik.flagship.ui.camessaging.providermessaginglist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.corefeature.graphics.ImageLoader
import com.fenbevik.flagship.model.domain.messaging.Message
import com.fenbevik.flagship.ui.camessaging.providermessaging.ProviderMessagingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Reuses the provider messaging view model for its archived-thread calls, with its own instance.
 */
class ProviderArchivedMessagesFragment :
    BaseFragmentWithViewModel<ProviderMessagingViewModel.State, ProviderMessagingViewModel>() {

    override val model: ProviderMessagingViewModel by viewModel()
    override val layoutResource: Int = R.layout.fragment_provider_archived_messages
    private val imageLoader: ImageLoader by inject()
    /**
     * setupBindings' observer calls updateData on it, so it has to be assigned before the first
     * archivedThreads value arrives.
     */
    private lateinit var adapter: ProviderArchivedMessagesAdapter

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(getString(R.string.provider_messaging_archived_title), isModal = false)
        // Looked up once and captured by onAllItemsRemoved below.
        val empty = requireView().findViewById<TextView>(R.id.archived_messages_empty)
        // Only the provider-message service's threads are listed here, so no Amwell message is
        // unarchived from this list.
        adapter = ProviderArchivedMessagesAdapter(imageLoader, object : ProviderArchivedMessagesAdapter.OnItemInteraction {
            override fun onProviderItemClicked(thread: Message) {
                // The thread id goes in as a Long under "threadId", the key and type that
                // ProviderMessagingFragment reads with getLong.
                findNavController().navigate(R.id.action_archived_to_provider_messaging, bundleOf("threadId" to thread.threadId))
            }

            // Swipes need no handling here; unarchiving reaches the view model through
            // model::unArchiveThread, passed to the adapter.
            override fun onItemSwiped(thread: Message) {}

            override fun onItemSwipedAnimationStart() {}

            // Shows the empty text once the adapter reports that its last row is gone; it is
            // hidden again only when a non-empty list arrives.
            override fun onAllItemsRemoved() {
                empty.visibility = View.VISIBLE
            }
        }, model::unArchiveThread, {})
        requireView().findViewById<RecyclerView>(R.id.archived_messages_list).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // Runs on every setupView, so a recreated view fetches the archived threads again;
        // unarchiving does not trigger a refetch.
        model.fetchArchivedThreads()
    }

    override fun setupBindings() {
        // Each new list replaces the rows, and the empty text follows whether that list is empty.
        observeNotNull(model.archivedThreads) {
            adapter.updateData(it)
            requireView().findViewById<View>(R.id.archived_messages_empty).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onStateChanged(state: ProviderMessagingViewModel.State) {
        // AttachmentReady is ignored here, since nothing on this screen opens an attachment.
        if (state is ProviderMessagingViewModel.State.Error) showError(getString(R.string.care_advocate_chat_error_message))
    }
}

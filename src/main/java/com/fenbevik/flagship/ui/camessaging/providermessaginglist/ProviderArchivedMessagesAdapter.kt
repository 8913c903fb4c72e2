/*
 * Shows archived provider message threads in a RecyclerView, one row per thread, each row offering
 * an unarchive action instead of an archive action. The adapter keeps its own list of threads.
 * `updateData` replaces that whole list, and `onBindViewHolder` passes each entry to the inner
 * view holder's `bind`. Tapping a row reports the thread through `OnItemInteraction`. Tapping the
 * unarchive icon first hands the thread id to `unArchiveThread`, then removes the row locally.
 * When that empties the list, `onAllItemsRemoved` tells the host.
 */
package com.fenbevik.flagship.ui.camessaging.providermessaginglist

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.extensions.isToday
import com.fenbevik.flagship.core.extensions.toFormat
import com.fenbevik.flagship.corefeature.extension.load
import com.fenbevik.flagship.corefeature.graphics.ImageLoader
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.view.person.PersonImageView
import com.fenbevik.flagship.databinding.ListitemProviderMessagingBinding
import com.fenbevik.flagship.model.domain.messaging.Message
import com.fenbevik.flagship.ui.camessaging.ChatMessagingCardViewModel
import com.fenbevik.flagship.ui.common.recycler.RecyclerSwipeController
import java.util.Locale

class ProviderArchivedMessagesAdapter(
    private val imageLoader: ImageLoader,
    private val onItemInteraction: OnItemInteraction,
    val unArchiveThread: (Long) -> Unit,
    val unArchiveAmwellMessage: (Int) -> Unit
) : RecyclerView.Adapter<ProviderArchivedMessagesAdapter.ProviderMessagingViewHolder>() {

    /**
     * Owned by the adapter. `updateData` copies entries into it, so later changes to the caller's
     * list do not reach the rows.
     */
    private var threads: MutableList<Message> = mutableListOf()

    /**
     * Of these callbacks, this class itself calls only `onProviderItemClicked` and
     * `onAllItemsRemoved`.
     */
    interface OnItemInteraction {
        fun onProviderItemClicked(thread: Message)
        fun onItemSwiped(thread: Message)
        fun onItemSwipedAnimationStart()
        fun onAllItemsRemoved()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderMessagingViewHolder {
        val itemBinding =
            ListitemProviderMessagingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ProviderMessagingViewHolder(itemBinding)
    }

    override fun getItemCount() = threads.size

    override fun onBindViewHolder(holder: ProviderMessagingViewHolder, position: Int) {
        holder.bind(threads[position])
    }

    /**
     * Clears and refills in place, then redraws every row, because no per-item diff is computed.
     */
    fun updateData(threads: List<Message>) {
        this.threads.clear()
        this.threads.addAll(threads)
        notifyDataSetChanged()
    }

    /**
     * `indexOf` matches by equality and returns -1 when absent, which equals `NO_POSITION`, so an
     * unknown thread is ignored. The index is read before removal because `notifyItemRemoved`
     * needs the old slot. For example, removing index 1 of 3 animates slot 1 and leaves 2 rows.
     * Removing the only row also fires `onAllItemsRemoved`.
     */
    fun removeMessageThread(thread: Message) {
        val position = threads.indexOf(thread)
        if (position != RecyclerView.NO_POSITION) {
            threads.remove(thread)
            notifyItemRemoved(position)
            if (threads.isEmpty()) {
                onItemInteraction.onAllItemsRemoved()
            }
        }
    }

    /**
     * Declared `inner` so `bind` can reach the adapter's image loader, callbacks and
     * `removeMessageThread`.
     */
    inner class ProviderMessagingViewHolder(
        private val itemBinding: ListitemProviderMessagingBinding
    ) : RecyclerView.ViewHolder(itemBinding.root),
        RecyclerSwipeController.ViewHolderSwipeInteraction {

        /**
         * Swipe hooks required by the swipe controller do nothing for archived rows.
         */
        override fun onSwipe(dX: Float) {}
        override fun onSwiped() {}

        var maxTranslation: Float = 0F

        @SuppressLint("StringFormatInvalid")
        fun bind(thread: Message) {

            val providerId = thread.creatorId

            // Athena or system threads get a lettered avatar and a type-based name from
            // `setAthenaOrSystemMessage`, not a provider photo.
            if (thread.isAthenaOrSystem()) {
                setAthenaOrSystemMessage(
                    thread,
                    itemBinding.listMessagingProviderName,
                    itemBinding.listMessagingProviderImage,
                    itemBinding.listMessagingMessageType,
                    itemBinding.root.context
                )
            } else {
                val providerName = thread.title()
                itemBinding.listMessagingProviderImage.setPerson(providerName)
                // Loads the provider photo through the shared loader, with the avatar drawable as
                // the fallback when there is no URL.
                itemBinding.listMessagingProviderImage.load(
                    imageLoader,
                    thread.provider?.photoUrl,
                    R.drawable.ic_avatar_ca_message
                )
                itemBinding.listMessagingProviderName.text = providerName
                itemBinding.listMessagingMessageType.text = thread.subtitle()
            }
            // Runs after either branch, so it replaces the name and subtitle text. Any photo
            // already requested by the provider branch stays.
            if (thread.isAutomated()) {
                val providerName = thread.title()
                itemBinding.listMessagingProviderImage.setPerson(providerName)
                itemBinding.listMessagingProviderName.text = providerName
                itemBinding.listMessagingMessageType.text = thread.subtitle()
            }

            // When `body` is null the last-message text is cleared, so a recycled row does not
            // keep whatever it showed before.
            itemBinding.threadLastMessage.text = ""
            thread.body?.let {
                val lastMessagePrefix =
                    itemView.context.getString(R.string.chat_last_message_prefix_you)
                itemBinding.threadLastMessage.text =
                    if (thread.isMessageCategorySend()) {
                        itemView.context.getString(
                            R.string.chat_last_message,
                            lastMessagePrefix,
                            it
                        )
                    } else {
                        it
                    }
            }
            // A timestamp from today shows only the time in US locale, such as "3:05 PM". Older
            // ones show a date such as "Mar 04, 2023".
            itemBinding.threadLastMessageDate.text = if (thread.timestamp.isToday()) {
                thread.timestamp.toFormat(
                    "h:mm a",
                    Locale.US
                )
            } else {
                thread.timestamp.toFormat(
                    "MMM dd, yyyy"
                )
            }

            // Every row in this list is already archived, so the action slot always shows the
            // unarchive icon and label.
            itemBinding.actionArchiveImage.background =
                ContextCompat.getDrawable(itemBinding.root.context, R.drawable.ic_message_unarchive)
            itemBinding.actionArchiveText.text =
                itemBinding.root.context.getString(R.string.provider_messaging_action_unarchive)

            itemBinding.unreadContainer.visibility = View.GONE

            itemView.setOnDebouncedClickListener {
                onItemInteraction.onProviderItemClicked(thread)
            }
            // The id is reported before the row is removed. The removal then updates only the
            // local list and may fire `onAllItemsRemoved`.
            itemBinding.actionArchiveImage.setOnDebouncedClickListener {
                thread.let {
                    unArchiveThread.invoke(thread.threadId)
                    removeMessageThread(thread)
                }
            }

            // Both branches set the badge visibility and both text styles. This is needed because
            // holders are recycled: a row reused after an unread thread would otherwise keep the
            // bold style.
            if (thread.unreadMessageCount == 0) {
                itemBinding.threadUnreadMessageNotification.visibility = View.GONE
                TextViewCompat.setTextAppearance(
                    itemBinding.threadLastMessage,
                    R.style.readLastMessageTextStyle
                )
                TextViewCompat.setTextAppearance(
                    itemBinding.threadLastMessageDate,
                    R.style.readLastMessageTextStyle
                )
            } else {
                itemBinding.threadUnreadMessageNotification.visibility = View.VISIBLE
                itemBinding.threadUnreadMessageNotification.text =
                    thread.unreadMessageCount.toString()
                TextViewCompat.setTextAppearance(
                    itemBinding.threadLastMessage,
                    R.style.unReadLastMessageTextStyle
                )
                TextViewCompat.setTextAppearance(
                    itemBinding.threadLastMessageDate,
                    R.style.unReadLastMessageTextStyle
                )
            }
        }

        private fun setAthenaOrSystemMessage(
            thread: Message,
            listMessagingProviderName: TextView,
            listMessagingProviderImage: PersonImageView,
            listMessagingMessageType: TextView,
            context: Context
        ) {
            // Threads of type OTHER show the app name and letter on a blue background. All other
            // types use `messageTypeName` and its first character.
            if (thread.messageTypeId ==
                ChatMessagingCardViewModel.MessageType.OTHER.value
            ) {
                listMessagingProviderName.text =
                    itemView.context.getString(
                        R.string.message_type_app_name
                    )
                listMessagingProviderImage.setPersonWithLetter(
                    itemView.context.getString(
                        R.string.message_type_app_letter
                    ),
                    ContextCompat.getDrawable(context, R.drawable.bg_person_image_blue)
                )
            } else {
                listMessagingProviderName.text =
                    thread.messageTypeName
                // `first()` throws on an empty string, so `messageTypeName` must be non-empty for
                // non-OTHER types.
                listMessagingProviderImage.setPersonWithLetter(
                    thread.messageTypeName.first().toString(),
                    ContextCompat.getDrawable(context, R.drawable.bg_person_image)
                )
            }

            // An empty subject falls back to a generic subject string, so the row's second line is
            // never blank.
            if (thread.subject.isEmpty()) {
                listMessagingMessageType.text =
                    itemView.context.getString(R.string.message_type_subject)
            } else {
                listMessagingMessageType.text = thread.subject
            }
        }
    }
}

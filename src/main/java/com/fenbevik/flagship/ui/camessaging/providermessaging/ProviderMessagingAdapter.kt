/*
 * The messages of a provider conversation, one row each: the text, the time it was sent, and a
 * tappable line per attachment, questionnaire and scheduling ticket (attachmentsAndTasksMaker),
 * whose taps reach the screen through MessageInteraction.
 */
package com.fenbevik.flagship.ui.camessaging.providermessaging

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.extensions.toFormat
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.model.domain.messaging.Attachment
import com.fenbevik.flagship.model.domain.messaging.GeneralQuestionnaire
import com.fenbevik.flagship.model.domain.messaging.HistoryQuestionnaire
import com.fenbevik.flagship.model.domain.messaging.Message
import com.fenbevik.flagship.model.domain.messaging.SchedulingTicket
import com.fenbevik.flagship.ui.camessaging.providermessaging.models.attachmentsAndTasksMaker

/**
 * Owns its message list, which starts empty and changes only through updateData, so nothing shows
 * before the first call.
 */
class ProviderMessagingAdapter(
    private val messageInteraction: MessageInteraction
) : RecyclerView.Adapter<ProviderMessagingAdapter.ViewHolder>() {

    /**
     * The adapter calls none of these itself: it hands messageInteraction to
     * attachmentsAndTasksMaker, and each item it returns carries the action that a tap runs.
     */
    interface MessageInteraction {
        fun onAttachmentClicked(messageId: Long, attachment: Attachment)
        fun onGeneralQuestionnaireClicked(questionnaire: GeneralQuestionnaire)
        fun onHistoricQuestionnaireClicked(questionnaire: HistoryQuestionnaire)
        fun onSchedulingTicketClicked(schedulingTicket: SchedulingTicket)
    }

    /**
     * Private and filled by copying, so later changes to the list passed to updateData do not
     * reach the rows.
     */
    private val messages = mutableListOf<Message>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val body: TextView = view.findViewById(R.id.provider_message_body)
        val date: TextView = view.findViewById(R.id.provider_message_date)
        // A container filled on every bind with one inflated row per attachment or task of that
        // message.
        val items: LinearLayout = view.findViewById(R.id.provider_message_items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listitem_provider_message, parent, false))

    override fun getItemCount() = messages.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val message = messages[position]
        holder.body.text = message.body
        // "h:mm a" gives a 12-hour time with an AM/PM marker after the date.
        holder.date.text = message.timestamp.toFormat("MMM dd, yyyy h:mm a")
        // A recycled holder still holds the previous message's rows, so they are removed first;
        // without this, rows would pile up as the list scrolls.
        holder.items.removeAllViews()
        // A null result from attachmentsAndTasksMaker leaves the container empty, the same as an
        // empty list.
        attachmentsAndTasksMaker(message, messageInteraction)?.forEach { item ->
            val row = LayoutInflater.from(holder.itemView.context)
                .inflate(R.layout.listitem_provider_message_item, holder.items, false) as TextView
            // A null or empty subtitle leaves the header alone, a null header leaves the subtitle
            // alone, and both missing give an empty row; otherwise the two are joined by a
            // newline.
            row.text = listOfNotNull(item.headerTitle, item.subtitle?.takeIf { it.isNotEmpty() }).joinToString("\n")
            // The adapter does not know which MessageInteraction method the action calls;
            // attachmentsAndTasksMaker decided that.
            row.setOnDebouncedClickListener { item.action() }
            holder.items.addView(row)
        }
    }

    /**
     * Every row is redrawn because no diff is worked out between the old and new lists.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(messages: List<Message>) {
        this.messages.clear()
        this.messages.addAll(messages)
        notifyDataSetChanged()
    }
}

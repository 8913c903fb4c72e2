/*
 * Rows of the care-advocate chat's files list: the file name and the day it was shared. A tap on a
 * row reports its message id and file name; updateChatMessages replaces the rows.
 */
package com.fenbevik.flagship.ui.camessaging.files

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.extensions.toFormat
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.model.domain.caremessage.ChatFile
import java.util.Date

/**
 * The adapter keeps the ArrayList it is given and changes it in place, so the caller's list is
 * cleared and refilled whenever updateChatMessages runs, and rows always follow that list's order.
 */
class ChatMessagingFilesListAdapter(
    private val onItemInteraction: OnItemInteraction,
    private val files: ArrayList<ChatFile>
) : RecyclerView.Adapter<ChatMessagingFilesListAdapter.ViewHolder>() {

    /**
     * messagedID and fileName are passed exactly as they sit on the tapped ChatFile (messageId,
     * fileName).
     */
    interface OnItemInteraction {
        fun onItemViewClicked(messagedID: String, fileName: String)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.chat_file_name)
        val date: TextView = view.findViewById(R.id.chat_file_date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listitem_chat_file, parent, false))

    override fun getItemCount() = files.size

    /**
     * This runs again each time a recycled holder is reused, so every field and the listener are
     * set again for the new position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val file = files[position]
        holder.name.text = file.fileName
        // Date(Long) reads sentAt as milliseconds since the epoch, and "MMM dd, yyyy" gives a
        // short month name, a two-digit day and a four-digit year.
        holder.date.text = Date(file.sentAt).toFormat("MMM dd, yyyy")
        // The lambda captures this bind's file, so a tap on a reused row reports the item it shows
        // now, not an earlier one.
        holder.itemView.setOnDebouncedClickListener {
            onItemInteraction.onItemViewClicked(file.messageId, file.fileName)
        }
    }

    /**
     * Files is a val shared with the caller, so it is cleared and refilled rather than swapped;
     * with no per-item diff, every row is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateChatMessages(chatFiles: List<ChatFile>) {
        files.clear()
        files.addAll(chatFiles)
        notifyDataSetChanged()
    }
}

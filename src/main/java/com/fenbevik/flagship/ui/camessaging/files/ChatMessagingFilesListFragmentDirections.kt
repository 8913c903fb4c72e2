/*
 * Supplies navigation directions from the chat files list, which is a single action to the files
 * filter that carries no arguments.
 */
package com.fenbevik.flagship.ui.camessaging.files

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fenbevik.flagship.R

class ChatMessagingFilesListFragmentDirections private constructor() {
    companion object {
        fun actionCaChatFilesFilter(): NavDirections = ActionOnlyNavDirections(R.id.action_ca_chat_files_filter)
    }
}

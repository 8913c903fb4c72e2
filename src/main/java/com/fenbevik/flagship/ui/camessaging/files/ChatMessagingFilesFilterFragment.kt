/*
 * The filter screen of the care-advocate chat's files list: a check box per file type, set from
 * the filters applied now; "apply" gives the checked types to the list's view model (shared
 * through the activity) and goes back to the list.
 */
package com.fenbevik.flagship.ui.camessaging.files

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.navigation.fragment.findNavController
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.ui.camessaging.files.ChatMessagingFilesListViewModel.FileFilter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChatMessagingFilesFilterFragment :
    BaseFragmentWithViewModel<ChatMessagingFilesListViewModel.State, ChatMessagingFilesListViewModel>() {

    override val model: ChatMessagingFilesListViewModel by sharedViewModel()
    override val layoutResource: Int = R.layout.fragment_chat_files_filter

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(getString(R.string.chat_conversation_files_filter_title), isModal = false)
        val boxes = mapOf(
            FileFilter.Images to requireView().findViewById<CheckBox>(R.id.filter_images),
            FileFilter.Documents to requireView().findViewById<CheckBox>(R.id.filter_documents)
        )
        val applied = model.appliedFilters.value.orEmpty()
        boxes.forEach { (filter, box) -> box.isChecked = filter in applied }
        requireView().findViewById<View>(R.id.filter_apply).setOnDebouncedClickListener {
            model.applyFilters(boxes.filterValues { it.isChecked }.keys)
            findNavController().navigateUp()
        }
    }

    override fun onStateChanged(state: ChatMessagingFilesListViewModel.State) {}
}

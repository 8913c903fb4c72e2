/*
 * Shows the files shared in care advocate chat conversations as a paged list, with controls to
 * sort and filter it. onCreateView places the files layout inside a common base frame. setupView
 * wires up the list, the sort picker and the filter navigation, and setupBindings copies the view
 * model's live data into the list and the two labels. The view model is scoped to the host
 * activity, so sort order, filters and loaded files outlive this fragment's view. Opening a file
 * takes two steps: the content is fetched, then written to storage, and only then is the stored
 * path sent to the preview screen.
 */
package com.fenbevik.flagship.ui.camessaging.files

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.dialog.PickerDialog
import com.fenbevik.flagship.coreui.extensions.observeNotNull
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.databinding.FragmentChatConversationFilesBinding
import com.fenbevik.flagship.feature.login.R as LoginR
import com.fenbevik.flagship.feature.registration.R as RegistrationR
import com.fenbevik.flagship.ui.camessaging.files.ChatMessagingFilesListViewModel.SortOrder
import com.fenbevik.flagship.ui.camessaging.files.ChatMessagingFilesListViewModel.State
import com.fenbevik.flagship.ui.camessaging.files.ChatMessagingFilesListViewModel.State.FetchFilesHistorySuccess
import com.fenbevik.flagship.ui.camessaging.files.ChatMessagingFilesListViewModel.State.GlobalLoading
import com.fenbevik.flagship.ui.camessaging.files.ChatMessagingFilesListViewModel.State.InlineLoadingPagination
import com.fenbevik.flagship.ui.camessaging.files.ChatMessagingFilesListViewModel.State.PaginationSuccess
import com.fenbevik.flagship.ui.navigation.camessage.CareAdvocateMessageDestinations
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChatMessagingFilesListFragment : BaseFragmentWithViewModel<ChatMessagingFilesListViewModel.State, ChatMessagingFilesListViewModel>() {

    private lateinit var binding: FragmentChatConversationFilesBinding
    /**
     * Koin's sharedViewModel takes the instance from the host activity, so other fragments of that
     * activity see the same state.
     */
    override val model: ChatMessagingFilesListViewModel by sharedViewModel()
    private val caMessageDestinations: CareAdvocateMessageDestinations by inject()

    override val layoutResource: Int = R.layout.fragment_chat_conversation_files



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(LoginR.layout.base_fragment, container, false)
        val baseLayout = rootView.findViewById<ViewGroup>(LoginR.id.fragment_frame)

        // Passing true attaches the files layout inside fragment_frame, so binding.root is this
        // inner layout and not rootView.
        binding = FragmentChatConversationFilesBinding.inflate(inflater, baseLayout, true)

        // Must run after binding is assigned, because attachBaseViews reads binding.root.
        attachBaseViews(rootView)

        return rootView
    }

    /**
     * Looks up the shared chrome views (action bar, shadow, line, error panel) in the wrapper and
     * hands them to the base class, which uses them for the title bar and error display.
     */
    override fun attachBaseViews(rootView: View) {
        rootLayout = binding.root
        fragmentActionBar = rootView.findViewById(RegistrationR.id.fragment_action_bar)
        fragmentActionBarShadow = rootView.findViewById(RegistrationR.id.fragment_action_bar_shadow)
        vLine = rootView.findViewById(RegistrationR.id.vLine)
        fragmentActionBarFrame = rootView.findViewById(RegistrationR.id.fragment_action_bar_frame)
        fragmentErrorPanel = rootView.findViewById(RegistrationR.id.fragment_error_panel)
        fragmentErrorMessage = rootView.findViewById(RegistrationR.id.fragment_error_message)
    }




    override fun setupView(viewState: Bundle?, firstTimeViewCreated: Boolean) {

        val title = getString(R.string.chat_conversation_files_title)
        setDefaultBackActionBar(title, isModal = false, showLogo = false, isSmall = false)
        model.clearState()

        setupChatRecycler()

        // The list is reset and fetched only the first time. When the view is recreated, the data
        // already in the shared model is shown again through the observers.
        if (firstTimeViewCreated) {
            binding.sortTextView.text = getString(R.string.messaging_home_sort)
            model.reset()
            model.fetchChatFilesHistory()
        }

        setupChatRecycler()

        binding.filesSort.setOnDebouncedClickListener {


            val sortOptions =
                resources.getStringArray(R.array.care_advocate_messaging_files_sort_description)
            // The current sort order's index picks the option shown as selected. If the LiveData
            // has no value yet, the first option is used.
            val sortOrder = sortOptions[model.getSortOrder().value?.index ?: 0]

            // The picker is shown only while the fragment has a context. Each option uses the same
            // string as both key and label.
            this.context?.let { context ->

                PickerDialog(context,
                    sortOptions.map { it.to(it) } as java.util.ArrayList<Pair<String, String>>,
                    sortOrder, false
                ) { hasSelected, value ->
                    if(hasSelected && value != null) {
                        // The chosen label is turned back into its position in the same string
                        // array, so the array order must match the indices the view model expects
                        // for its sort orders.
                        model.handleChatMessagesSortUpdated(sortOptions.indexOf(value))
                    }
                }.show()
            }
        }

        binding.filesFilter.setOnDebouncedClickListener {
            caMessageDestinations.showCAFilesFilters(it)
        }

    }

    override fun setupBindings() {
        // Every emission replaces the adapter's contents. The cast assumes the adapter is the one
        // installed by setupChatRecycler.
        observeNotNull(model.displayChatFiles) { filedChats ->

            binding.filesRecyclerview.adapter?.let {
                (it as ChatMessagingFilesListAdapter).updateChatMessages(filedChats)
            }

        }

        // Only Newest and Oldest change the label. Any other value leaves the text as it was.
        observeNotNull(model.getSortOrder()) {
            if (it == SortOrder.Newest) {
                binding.sortTextView.text = getString(R.string.messaging_home_sort_newest)
            } else if (it == SortOrder.Oldest) {
                binding.sortTextView.text = getString(R.string.messaging_home_sort_oldest)
            }
        }

        // If every filter is applied, a generic label is shown. Otherwise the label shows how many
        // filters are applied, so two applied filters put 2 into
        // chat_conversation_files_filter_label.
        observeNotNull(model.appliedFilters) {
            if (model.isAllFiltersApplied()) {
                binding.filterTextView.text = getString(R.string.messaging_home_filter_label)
            } else {
                binding.filterTextView.text = getString(
                    R.string.chat_conversation_files_filter_label, it.size
                )
            }

        }

    }

    override fun onStateChanged(state: ChatMessagingFilesListViewModel.State) {
        when (state) {
            GlobalLoading -> showGlobalProgress(true)

            InlineLoadingPagination -> binding.filesInlinePaginationProgressBar.visibility =
                View.VISIBLE

            PaginationSuccess -> binding.filesInlinePaginationProgressBar.visibility = View.GONE

            FetchFilesHistorySuccess -> {
                showGlobalProgress(false)
            }

            // Both the global spinner and the inline pagination spinner are hidden, so neither
            // stays on screen after a failure. The dialog cannot be dismissed by tapping outside,
            // so its button is the only way to close it.
            State.Error -> {
                showGlobalProgress(false)
                binding.filesInlinePaginationProgressBar.visibility = View.GONE
                HelpDialog(
                    context = requireContext(),
                    title = getString(R.string.care_advocate_chat_error_title),
                    message = getString(R.string.care_advocate_chat_error_message)
                )
                    .shouldUseAlertIcon(true)
                    .addPositiveButton(getString(R.string.join_visit_error_dialog_button)) {dialog ->
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                    .setDismissable(false)
                    .show()

            }

            is State.GetMediaContentDetailsSuccess -> {
                showGlobalProgress(false)
                // The fetched bytes are stored under the item's file name. A successful write
                // comes back as PersistsMediaSuccess.
                model.persistMedia(state.fileName, state.mediaDetails.bytes())
            }

            is State.PersistsMediaSuccess -> {
                // Opens the preview screen with the path the view model stored the file under.
                caMessageDestinations.goToPreviewMedia(activity, state.mediaFilePath)
            }

            else -> {}
        }
    }

    /**
     * Creates a new adapter with an empty list on every call, so items appear only once
     * displayChatFiles emits. A tap on a row sends its message id and file name to the view model,
     * which starts the fetch handled in onStateChanged.
     */
    private fun setupChatRecycler() {
        val adapter =
            ChatMessagingFilesListAdapter(object : ChatMessagingFilesListAdapter.OnItemInteraction {
                override fun onItemViewClicked(messagedID: String, fileName: String) {
                    model.getMediaContentDetails(messagedID, fileName)
                }
            }, arrayListOf())

        binding.filesRecyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Load the next page once the list is scrolled to the bottom
                    if (!recyclerView.canScrollVertically(1)) {

                        // A null value counts as not completed, so paging continues until the view
                        // model sets this flag to true.
                        if (model.chatHistoryFetchCompleted.value != true) {
                            model.fetchChatFilesHistoryWithPagination()
                        }
                    }
                }
            })
        }
    }

}

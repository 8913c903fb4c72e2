/*
 * The files shared in the care-advocate chat, for the files list and its filter screen (which
 * share this view model through their activity): pages fetched from the chat service in the chosen
 * sort order until the last one, the applied file-type filters, and opening a file (its content is
 * fetched, then written to the media folder for the preview).
 */
package com.fenbevik.flagship.ui.camessaging.files

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.domain.caremessage.ChatFile
import okhttp3.ResponseBody

class ChatMessagingFilesListViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val chatMessageRepository: ChatMessageRepository
) : BaseViewModel<ChatMessagingFilesListViewModel.State>(authRepository, appStateRepository) {

  sealed class State : BaseState {
    object GlobalLoading : State()
    object InlineLoadingPagination : State()
    object PaginationSuccess : State()
    object FetchFilesHistorySuccess : State()
    object Error : State()
    data class GetMediaContentDetailsSuccess(val fileName: String, val mediaDetails: ResponseBody) : State()
    data class PersistsMediaSuccess(val mediaFilePath: String) : State()
  }

  /** index: the option's position in care_advocate_messaging_files_sort_description. */
  enum class SortOrder(val index: Int) { Newest(0), Oldest(1) }

  enum class FileFilter { Images, Documents }

  private val chatFiles = mutableListOf<ChatFile>()
  private var nextPage = 0
  private var loading = false
  private var fetchGeneration = 0

  private val sortOrder = MutableLiveData(SortOrder.Newest)
  private val _displayChatFiles = MutableLiveData<List<ChatFile>>()
  private val _chatHistoryFetchCompleted = MutableLiveData(false)
  private val _appliedFilters = MutableLiveData(FileFilter.values().toSet())

  /** The fetched files that pass the applied filters. */
  val displayChatFiles: LiveData<List<ChatFile>> get() = _displayChatFiles
  /** True once the last page was fetched. */
  val chatHistoryFetchCompleted: LiveData<Boolean> get() = _chatHistoryFetchCompleted
  val appliedFilters: LiveData<Set<FileFilter>> get() = _appliedFilters

  fun getSortOrder(): LiveData<SortOrder> = sortOrder

  fun isAllFiltersApplied() = _appliedFilters.value?.size == FileFilter.values().size

  fun applyFilters(filters: Set<FileFilter>) {
    _appliedFilters.value = filters
    showFiles()
  }

  /** Forgets the fetched pages, so the next fetch starts from the first. */
  fun reset() {
    chatFiles.clear()
    nextPage = 0
    fetchGeneration++
    loading = false
    _chatHistoryFetchCompleted.value = false
    showFiles()
  }

  fun fetchChatFilesHistory() = fetchPage(State.GlobalLoading, State.FetchFilesHistorySuccess)

  fun fetchChatFilesHistoryWithPagination() = fetchPage(State.InlineLoadingPagination, State.PaginationSuccess)

  /** index: the position of the chosen option; the list is fetched again in that order. */
  fun handleChatMessagesSortUpdated(index: Int) {
    sortOrder.value = SortOrder.values().first { it.index == index }
    reset()
    fetchChatFilesHistory()
  }

  fun getMediaContentDetails(messageId: String, fileName: String) {
    setState(State.GlobalLoading)
    chatMessageRepository.getMediaContentDetails(messageId, fileName)
      .subscribe({ setState(State.GetMediaContentDetailsSuccess(fileName, it)) }, { setState(State.Error) })
      .disposedBy(pool)
  }

  fun persistMedia(fileName: String, bytes: ByteArray) {
    chatMessageRepository.persistMedia(fileName, bytes)
      .subscribe({ setState(State.PersistsMediaSuccess(it)) }, { setState(State.Error) })
      .disposedBy(pool)
  }

  /** One page at a time: a fetch while another runs, or after the last page, does nothing. */
  private fun fetchPage(loadingState: State, successState: State) {
    if (loading || _chatHistoryFetchCompleted.value == true) return
    loading = true
    setState(loadingState)
    val generation = fetchGeneration
    chatMessageRepository.getChatFiles(nextPage, sortOrder.value == SortOrder.Newest)
      .doFinally { if (generation == fetchGeneration) loading = false }
      .subscribe({ page ->
        if (generation != fetchGeneration) return@subscribe
        chatFiles += page.files
        nextPage++
        _chatHistoryFetchCompleted.value = !page.hasMore
        showFiles()
        setState(successState)
      }, { if (generation == fetchGeneration) setState(State.Error) })
      .disposedBy(pool)
  }

  private fun showFiles() {
    val filters = _appliedFilters.value.orEmpty()
    _displayChatFiles.value = chatFiles.filter {
      (if (it.isImage()) FileFilter.Images else FileFilter.Documents) in filters
    }
  }
}

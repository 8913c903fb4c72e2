/*
 * View model of the provider messaging screens: the archived threads (and unarchiving one), the
 * messages of an opened thread, and opening an attachment (fetched and kept on the device for
 * the preview, AttachmentReady).
 */
package com.fenbevik.flagship.ui.camessaging.providermessaging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.domain.messaging.Attachment
import com.fenbevik.flagship.model.domain.messaging.Message
import com.fenbevik.flagship.model.providermessage.ProviderMessageRepository

/**
 * Each screen that uses it gets its own instance through viewModel(), so the archived list and an
 * open thread share no data.
 */
class ProviderMessagingViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val chatMessageRepository: ChatMessageRepository,
  private val providerMessageRepository: ProviderMessageRepository,
  private val presetRepository: PresetRepository,
  private val identityRepository: IdentityRepository
) : BaseViewModel<ProviderMessagingViewModel.State>(authRepository, appStateRepository) {

  /**
   * Error is set by the failure branch of every call below.
   */
  sealed class State : BaseState {
    object Error : State()
    data class AttachmentReady(val filePath: String) : State()
  }

  /**
   * Both lists are set only on success, so a failed fetch leaves the last list shown.
   */
  private val _archivedThreads = MutableLiveData<List<Message>>()
  private val _threadMessages = MutableLiveData<List<Message>>()

  /** Each archived thread by its last message. */
  val archivedThreads: LiveData<List<Message>> get() = _archivedThreads
  val threadMessages: LiveData<List<Message>> get() = _threadMessages

  /**
   * The result replaces the whole archived list.
   */
  fun fetchArchivedThreads() {
    providerMessageRepository.getArchivedThreads()
      .subscribe({ _archivedThreads.value = it }, { setState(State.Error) })
      .disposedBy(pool)
  }

  /**
   * Success changes no state and the archived list is not fetched again; only a failure is
   * reported, through Error.
   */
  fun unArchiveThread(threadId: Long) {
    providerMessageRepository.unArchiveThread(threadId)
      .subscribe({}, { setState(State.Error) })
      .disposedBy(pool)
  }

  /**
   * Each call replaces the messages, so fetching another thread shows only that thread's messages.
   */
  fun fetchThreadMessages(threadId: Long) {
    providerMessageRepository.getThreadMessages(threadId)
      .subscribe({ _threadMessages.value = it }, { setState(State.Error) })
      .disposedBy(pool)
  }

  /**
   * doFinally turns the progress off after success, failure or disposal of the subscription, so it
   * cannot stay on after the call ends.
   */
  fun openAttachment(messageId: Long, attachment: Attachment) {
    setGlobalProgress(true)
    providerMessageRepository.getAttachmentFile(messageId, attachment)
      .doFinally { setGlobalProgress(false) }
      .subscribe({ setState(State.AttachmentReady(it)) }, { setState(State.Error) })
      .disposedBy(pool)
  }
}

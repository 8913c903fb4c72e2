/*
 * View model of ui.camessaging.files's ChatMessagingFilesList screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.camessaging.files

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository

class ChatMessagingFilesListViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val chatMessageRepository: ChatMessageRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

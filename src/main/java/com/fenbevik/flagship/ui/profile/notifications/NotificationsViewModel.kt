/*
 * View model of ui.profile.notifications's Notifications screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.profile.notifications

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.permission.PermissionStorage
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.notifications.NotificationsRepository

class NotificationsViewModel(
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository,
  private val permissionStorage: PermissionStorage,
  private val notificationsRepository: NotificationsRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

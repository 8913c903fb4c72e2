/*
 * View model of ui.profile.notifications.preferences's NotificationPreferences screen, which is not in the build: only the
 * constructor that its Koin definition (system/injection) calls.
 */
package com.fenbevik.flagship.ui.profile.notifications.preferences

import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.permission.PermissionStorage
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.model.api.NotificationPreferencesApi
import com.fenbevik.flagship.model.costeam.NotificationPreferencesRepository
import com.fenbevik.flagship.system.notification.EpicNotificationPreferences

/**
 * Declares no members, so the screen state type stays BaseState. The last two parameters are
 * passed on to BaseViewModel, and the first five are only held as private properties. The
 * parameters are positional, so anything that builds this class must pass them in this order:
 * identity repository, preferences API, preferences repository, device preferences, permission
 * storage, then auth and app state.
 */
class NotificationPreferencesViewModel(
  private val identityRepository: IdentityRepository,
  private val notificationPreferencesApi: NotificationPreferencesApi,
  private val notificationPreferencesRepository: NotificationPreferencesRepository,
  private val epicNotificationPreferences: EpicNotificationPreferences,
  private val permissionStorage: PermissionStorage,
  authRepository: AuthRepository,
  appStateRepository: AppStateRepository
) : BaseViewModel<BaseState>(authRepository, appStateRepository)

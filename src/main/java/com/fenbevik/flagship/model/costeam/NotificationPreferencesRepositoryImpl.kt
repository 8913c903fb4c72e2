/*
 * NotificationPreferencesRepository over the notification preferences API.
 */
package com.fenbevik.flagship.model.costeam

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.model.api.NotificationPreferencesApi
import com.fenbevik.flagship.model.notifications.NotificationsRepository

/**
 * Declares no members; it only holds the preferences API, the app-state repository and the
 * notifications repository given to it.
 */
class NotificationPreferencesRepositoryImpl(
    private val notificationPreferencesApi: NotificationPreferencesApi,
    private val appStateRepository: AppStateRepository,
    private val notificationsRepository: NotificationsRepository
) : NotificationPreferencesRepository

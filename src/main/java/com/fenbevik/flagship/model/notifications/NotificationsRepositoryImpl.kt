/*
 * NotificationsRepository over the notifications API.
 */
package com.fenbevik.flagship.model.notifications

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.core.storage.permission.PermissionStorage
import com.fenbevik.flagship.model.api.NotificationsApi

/**
 * Implements NotificationsRepository, keeping the notifications API, the shared in-memory store,
 * the permission store and the app state repository as private read-only properties supplied at
 * construction.
 */
class NotificationsRepositoryImpl(
    private val coreInMemoryStorage: CoreInMemoryStorage,
    private val permissionStorage: PermissionStorage,
    private val notificationsApi: NotificationsApi,
    private val appStateRepository: AppStateRepository
) : NotificationsRepository

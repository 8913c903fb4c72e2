/*
 * Builds the notification preferences repository for Koin from its API, the app state repository
 * and the notifications repository, each resolved by type via get().
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.costeam.NotificationPreferencesRepository
import com.fenbevik.flagship.model.costeam.NotificationPreferencesRepositoryImpl
import org.koin.core.definition.Definition

val NotificationPreferencesRepositoryDefinition: Definition<NotificationPreferencesRepository> = {
    NotificationPreferencesRepositoryImpl(
        notificationPreferencesApi = get(),
        appStateRepository = get(),
        notificationsRepository = get()
    )
}

/*
 * Builds the notifications repository for Koin from in-memory storage, permission storage, the
 * notifications API and app state, all resolved by type from the container.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.notifications.NotificationsRepository
import com.fenbevik.flagship.model.notifications.NotificationsRepositoryImpl
import org.koin.core.definition.Definition

val NotificationsRepositoryDefinition: Definition<NotificationsRepository> = {
    NotificationsRepositoryImpl(
        coreInMemoryStorage = get(),
        permissionStorage = get(),
        notificationsApi = get(),
        appStateRepository = get()
    )
}

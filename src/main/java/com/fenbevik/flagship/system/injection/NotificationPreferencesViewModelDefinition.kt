/*
 * Supplies Koin with a NotificationPreferencesViewModel, resolving its seven collaborators by type
 * from the calling scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.profile.notifications.preferences.NotificationPreferencesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationPreferencesViewModelDefinition :
    Function2<Scope, DefinitionParameters, NotificationPreferencesViewModel> {
    /**
     * Written as an expression body with params ignored; notificationPreferencesApi and
     * notificationPreferencesRepository are separate lookups, so both must be registered or
     * construction fails here.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): NotificationPreferencesViewModel =
        NotificationPreferencesViewModel(
            identityRepository = scope.get(),
            notificationPreferencesApi = scope.get(),
            notificationPreferencesRepository = scope.get(),
            epicNotificationPreferences = scope.get(),
            permissionStorage = scope.get(),
            authRepository = scope.get(),
            appStateRepository = scope.get()
        )
}

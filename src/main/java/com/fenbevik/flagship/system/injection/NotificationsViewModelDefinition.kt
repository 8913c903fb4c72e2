/*
 * Builds NotificationsViewModel for Koin from the auth and app-state repositories, permission
 * storage and the notifications repository.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.permission.PermissionStorage
import com.fenbevik.flagship.model.notifications.NotificationsRepository
import com.fenbevik.flagship.ui.profile.notifications.NotificationsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationsViewModelDefinition : Function2<Scope, DefinitionParameters, NotificationsViewModel> {
    /**
     * PermissionStorage is resolved like the repositories, by type from the same scope; a missing
     * binding for any of the four fails only when this view model is requested.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationsViewModel =
        NotificationsViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<PermissionStorage>(),
            scope.get<NotificationsRepository>(),
        )
}

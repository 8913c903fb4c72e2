/*
 * Creates ScheduledVisitPermissionViewModel from the Koin scope, resolving only the auth and
 * app-state repositories and ignoring any definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.ecare.scheduled.ScheduledVisitPermissionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduledVisitPermissionViewModelDefinition : Function2<Scope, DefinitionParameters, ScheduledVisitPermissionViewModel> {
    /**
     * A fresh view model comes back on every call. Renaming either constructor parameter breaks
     * this named-argument call at compile time.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ScheduledVisitPermissionViewModel = ScheduledVisitPermissionViewModel(  authRepository = scope.get<AuthRepository>(  ),
    appStateRepository = scope.get<AppStateRepository>(  ),
    )
}

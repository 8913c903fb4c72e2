/*
 * Builds GetCareViewModel for Koin, resolving identity, auth, app-state, care-team and
 * health-records repositories from the given Scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.home.caredrawer.GetCareViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ObjectPropertyName")
internal object GetCareViewModelFactory : (Scope, DefinitionParameters) -> GetCareViewModel {

    /**
     * The parameter bundle is named params here instead of it, which has no effect on how the
     * dependencies resolve.
     */
    override operator fun invoke(scope: Scope, params: DefinitionParameters) = GetCareViewModel(
        identityRepository = scope.get(),
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        careTeamRepository = scope.get(),
        healthRecordsRepository = scope.get()
    )

}

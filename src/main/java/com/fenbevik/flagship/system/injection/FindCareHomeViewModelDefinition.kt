/*
 * Provides Koin with a way to create FindCareHomeViewModel, resolving the auth and app state
 * repositories plus the health records repository from the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.ui.findcare.FindCareHomeViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareHomeViewModelDefinition : Function2<Scope, DefinitionParameters, FindCareHomeViewModel> {
    /**
     * Each invocation returns a fresh view model; a missing binding for any of the three types
     * makes Koin throw before construction.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FindCareHomeViewModel = FindCareHomeViewModel(
        authRepo = scope.get<AuthRepository>(),
        appStateRepo = scope.get<AppStateRepository>(),
        healthRecordsRepo = scope.get<HealthRecordsRepository>(),
    )
}

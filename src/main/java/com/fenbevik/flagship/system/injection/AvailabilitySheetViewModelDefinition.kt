/*
 * Creates an AvailabilitySheetViewModel for Koin, resolving an availability repository, a provider
 * search API and the auth, identity and app-state repositories from the calling scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.careteam.AvailabilitySheetViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A Dependency Injection definition to provide an instance of [AvailabilitySheetViewModel].
 * */
internal object AvailabilitySheetViewModelDefinition :
    (Scope, DefinitionParameters) -> AvailabilitySheetViewModel {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): AvailabilitySheetViewModel {
        // Each invocation returns a new instance and consults no definition parameters, and each
        // get relies on type inference with a null qualifier.
        return AvailabilitySheetViewModel(
            availabilityRepository = scope.get(qualifier = null),
            providerSearchApi = scope.get(qualifier = null),
            authRepository = scope.get(qualifier = null),
            identityRepository = scope.get(qualifier = null),
            appStateRepository = scope.get(qualifier = null),
        )
    }
}

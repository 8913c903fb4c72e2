/*
 * Supplies Koin with a HealthFeedViewModel built from the identity, auth and app-state
 * repositories.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.home.HealthFeedViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HealthFeedViewModelDefinition : Function2<Scope, DefinitionParameters, HealthFeedViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): HealthFeedViewModel {
        // Each argument is resolved by its parameter type, and params stays unused.
        return HealthFeedViewModel(
            identityRepository = scope.get(),
            authRepository = scope.get(),
            appStateRepository = scope.get()
        )
    }
}

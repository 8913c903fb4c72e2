/*
 * Builds the urgent-visit-reasons view model for Koin, resolving its three dependencies from the
 * scope and never reading the definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.urgent.search.FindCareUrgentVisitReasonsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareUrgentVisitReasonsViewModelDefinition : (Scope, DefinitionParameters) -> FindCareUrgentVisitReasonsViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FindCareUrgentVisitReasonsViewModel {
        // The type of each scope.get() is inferred from the constructor parameter, so a missing
        // binding makes Koin throw at this point.
        return FindCareUrgentVisitReasonsViewModel(
            scheduling = scope.get(),
            authenticationRepository = scope.get(),
            appStateRepository = scope.get()
        )
    }
}

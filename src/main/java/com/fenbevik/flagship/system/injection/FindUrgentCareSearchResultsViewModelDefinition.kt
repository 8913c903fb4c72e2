/*
 * Koin definition for FindUrgentCareSearchResultsViewModel that fills all seven constructor
 * parameters from the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.urgent.search.results.FindUrgentCareSearchResultsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindUrgentCareSearchResultsViewModelDefinition
    : Function2<Scope, DefinitionParameters, FindUrgentCareSearchResultsViewModel> {

    // Each positional get() infers its type from the constructor parameter in that place, and
    // every one of the seven types must be registered or Koin throws.
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = FindUrgentCareSearchResultsViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
    )
}

/*
 * Builds FindCareEntryPointKeywordSearchViewModel for Koin from four dependencies looked up in the
 * scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.entrypoint.search.FindCareEntryPointKeywordSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareEntryPointKeywordSearchViewModelDefinition
    : Function2<Scope, DefinitionParameters, FindCareEntryPointKeywordSearchViewModel> {

    // Each lookup is typed by the constructor parameter in the same position.
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ) = FindCareEntryPointKeywordSearchViewModel(scope.get(), scope.get(), scope.get(), scope.get())
}

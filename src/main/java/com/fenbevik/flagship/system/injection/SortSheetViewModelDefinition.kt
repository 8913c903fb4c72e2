/*
 * Builds SortSheetViewModel from the Koin scope by resolving the auth and app-state repositories.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.findcare.doctor.search.results.SortSheetViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SortSheetViewModelDefinition : Function2<Scope, DefinitionParameters, SortSheetViewModel> {
    /**
     * Passed positionally, so the constructor must take AuthRepository first and
     * AppStateRepository second. The parameters value is unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SortSheetViewModel = SortSheetViewModel(  scope.get<AuthRepository>(  ),
    scope.get<AppStateRepository>(  ),
    )
}

/*
 * Builds WebViewViewModel for Koin from the auth and app-state repositories found in the
 * requesting scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.common.navigation.WebViewViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WebViewViewModelDefinition : Function2<Scope, DefinitionParameters, WebViewViewModel> {
    /**
     * Arguments follow the constructor's positional order, and get throws if either repository has
     * no Koin definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WebViewViewModel =
        WebViewViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
        )
}

/*
 * Binds the CoreDestinations type to this app's FenbeVikAppDestinations for Koin.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreui.navigation.destinations.CoreDestinations
import com.fenbevik.flagship.ui.navigation.FenbeVikAppDestinations
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CoreDestinationsDefinition : Function2<Scope, DefinitionParameters, CoreDestinations> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CoreDestinations {
        // Needs nothing from scope or params, and each call constructs a fresh instance returned
        // as CoreDestinations.
        return FenbeVikAppDestinations()
    }
}

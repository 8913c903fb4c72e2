/*
 * Provides the HomeDestinations binding as a new HomeDestinationsImpl built without dependencies.
 * The scope and the injection parameters are unused, so every invocation returns a fresh instance.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreui.navigation.destinations.HomeDestinations
import com.fenbevik.flagship.ui.navigation.home.HomeDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HomeDestinationsFactory : Function2<Scope, DefinitionParameters, HomeDestinations> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HomeDestinations {
        return HomeDestinationsImpl()
    }
}

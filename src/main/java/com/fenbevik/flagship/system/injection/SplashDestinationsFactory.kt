/*
 * Provides the SplashDestinations binding as a new SplashDestinationsImpl with no dependencies.
 * Neither the scope nor the injection parameters are read, so each invocation constructs a fresh
 * object.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreui.navigation.destinations.SplashDestinations
import com.fenbevik.flagship.ui.navigation.splash.SplashDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplashDestinationsFactory : Function2<Scope, DefinitionParameters, SplashDestinations> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashDestinations {
        return SplashDestinationsImpl()
    }
}

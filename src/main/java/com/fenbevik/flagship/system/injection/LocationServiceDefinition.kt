/*
 * Koin definition that binds LocationService to a GoogleLocationService.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.feature.location.LocationService
import com.fenbevik.flagship.model.location.GoogleLocationService
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationServiceDefinition : Function2<Scope, DefinitionParameters, LocationService> {
    override fun invoke(scope: Scope, it: DefinitionParameters): LocationService {
        // The concrete service is built from the Android Application plus three dependencies
        // inferred from its constructor. Koin therefore needs an Android context and those three
        // bindings in the scope.
        return GoogleLocationService(scope.androidApplication(), scope.get(), scope.get(), scope.get())
    }
}

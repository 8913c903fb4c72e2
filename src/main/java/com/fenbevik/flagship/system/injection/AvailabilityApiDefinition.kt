/*
 * Provides AvailabilityApi via RetrofitAvailabilityApi, passing the default Config and the
 * "auth_executor" executor resolved from the calling Koin scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.AvailabilityApi
import com.fenbevik.flagship.model.api.RetrofitAvailabilityApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AvailabilityApiDefinition : Function2<Scope, DefinitionParameters, AvailabilityApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AvailabilityApi {
        // Arguments are evaluated left to right, so a missing Config dependency is reported before
        // a missing executor.
        return RetrofitAvailabilityApi(
            Config.defaultConfig(scope.get()),
            scope.get(qualifier = named("auth_executor"))
        )
    }
}

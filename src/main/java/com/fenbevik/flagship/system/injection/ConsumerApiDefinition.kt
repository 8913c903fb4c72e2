/*
 * Builds the Retrofit-backed ConsumerApi for Koin from the default Config and the executor
 * registered under the "auth_executor" qualifier.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.ConsumerApi
import com.fenbevik.flagship.model.api.RetrofitConsumerApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ConsumerApiDefinition : Function2<Scope, DefinitionParameters, ConsumerApi> {
    /**
     * The definition parameters are ignored; both dependencies come from the given scope, and Koin
     * throws if either has no matching definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConsumerApi {
        return RetrofitConsumerApi(
            Config.defaultConfig(scope.get()),
            scope.get(qualifier = named("auth_executor"))
        )
    }
}

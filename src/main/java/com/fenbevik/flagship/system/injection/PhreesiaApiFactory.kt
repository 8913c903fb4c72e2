/*
 * Builds the PhreesiaApi binding for Koin by combining a default Config, made from the scope's
 * configuration service, with the ApiExecutor registered under the "auth_executor" qualifier, and
 * wrapping both in RetrofitPhreesiaApi. Parameters passed at injection time are never read.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.PhreesiaApi
import com.fenbevik.flagship.model.api.RetrofitPhreesiaApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PhreesiaApiFactory : Function2<Scope, DefinitionParameters, PhreesiaApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PhreesiaApi {
        val configuration = Config.defaultConfig(
            configurationService = scope.get(),
        )

        // The qualifier picks the executor bound under this exact name rather than any
        // ApiExecutor, and Koin fails resolution if none is registered under it.
        val executor = scope.get<ApiExecutor>(qualifier = named("auth_executor"))

        return RetrofitPhreesiaApi(configuration, executor)
    }
}

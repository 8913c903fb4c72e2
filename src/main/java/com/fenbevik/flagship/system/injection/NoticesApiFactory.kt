/*
 * Supplies the NoticesApi binding as a RetrofitNoticesApi. It is built from a default Config over
 * the scope's configuration service and the executor registered as "auth_executor", the same pair
 * the other Retrofit API factories use.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.NoticesApi
import com.fenbevik.flagship.model.api.RetrofitNoticesApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object NoticesApiFactory : Function2<Scope, DefinitionParameters, NoticesApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NoticesApi {
        // Reference to the companion object; the value itself is not used
        val noticesApi = RetrofitNoticesApi.Companion

        // The named arguments keep the config and the executor from being swapped if the
        // constructor's parameter order changes. The executor's type is inferred from that
        // parameter.
        return RetrofitNoticesApi(
            configuration = Config.defaultConfig(
                configurationService = scope.get(),
            ),
            executor = scope.get(named("auth_executor")),
        )
    }
}

/*
 * Provides ProviderSearchApi backed by RetrofitProviderSearchApi, wired with the default Config
 * and the "non_auth_executor" executor rather than "auth_executor".
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.ProviderSearchApi
import com.fenbevik.flagship.model.api.RetrofitProviderSearchApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ProviderSearchApiDefinition : Function2<Scope, DefinitionParameters, ProviderSearchApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProviderSearchApi {
        return RetrofitProviderSearchApi(
            Config.defaultConfig(scope.get()),
            scope.get(qualifier = named("non_auth_executor"))
        )
    }
}

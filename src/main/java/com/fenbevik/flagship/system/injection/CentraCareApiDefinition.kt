/*
 * Provides CentraCareApi through RetrofitCentraCareApi, combining the default Config with the
 * "non_auth_executor" executor, the same one ProviderSearchApiDefinition uses.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.CentraCareApi
import com.fenbevik.flagship.model.api.RetrofitCentraCareApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CentraCareApiDefinition : Function2<Scope, DefinitionParameters, CentraCareApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CentraCareApi {
        return RetrofitCentraCareApi(
            Config.defaultConfig(scope.get()),
            scope.get(qualifier = named("non_auth_executor"))
        )
    }
}

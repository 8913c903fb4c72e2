/*
 * Supplies Koin with a RetrofitECareApi built on the default Config and the "auth_executor"
 * executor, the same executor most sibling definitions here use.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.ECareApi
import com.fenbevik.flagship.model.api.RetrofitECareApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ECareApiDefinition : Function2<Scope, DefinitionParameters, ECareApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareApi {
        return RetrofitECareApi(
            Config.defaultConfig(scope.get()),
            scope.get(qualifier = named("auth_executor"))
        )
    }
}

/*
 * Produces a MyChartUrlApi for Koin by constructing the declared type directly, not a
 * Retrofit-prefixed implementation, still using the default Config and the "auth_executor"
 * executor.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.MyChartUrlApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MyChartUrlApiDefinition : Function2<Scope, DefinitionParameters, MyChartUrlApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MyChartUrlApi {
        return MyChartUrlApi(
            Config.defaultConfig(scope.get()),
            scope.get(qualifier = named("auth_executor"))
        )
    }
}

/*
 * Supplies the CareTeamApi binding as a RetrofitCareTeamApi. It is built from a default Config
 * over the scope's configuration service and the executor registered as "auth_executor".
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.CareTeamApi
import com.fenbevik.flagship.model.api.RetrofitCareTeamApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CareTeamApiFactory : Function2<Scope, DefinitionParameters, CareTeamApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CareTeamApi {
        // The qualifier restricts the lookup to the named executor. Without it, Koin would look
        // for an unqualified ApiExecutor binding instead.
        return RetrofitCareTeamApi(
            configuration = Config.defaultConfig(configurationService = scope.get()),
            executor = scope.get(qualifier = named("auth_executor")),
        )
    }
}

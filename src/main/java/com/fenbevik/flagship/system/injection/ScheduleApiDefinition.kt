/*
 * Creates the ScheduleApi through RetrofitScheduleApi, resolving the default Config's input and
 * the "auth_executor" executor from whichever Koin scope invokes it.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.RetrofitScheduleApi
import com.fenbevik.flagship.model.api.ScheduleApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ScheduleApiDefinition : Function2<Scope, DefinitionParameters, ScheduleApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ScheduleApi {
        return RetrofitScheduleApi(
            Config.defaultConfig(scope.get()),
            scope.get(qualifier = named("auth_executor"))
        )
    }
}

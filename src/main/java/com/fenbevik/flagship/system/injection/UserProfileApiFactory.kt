/*
 * Supplies the UserProfileApi binding as a RetrofitUserProfileApi. It pairs a default Config built
 * from the scope's configuration service with the ApiExecutor registered under the "auth_executor"
 * qualifier.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.RetrofitUserProfileApi
import com.fenbevik.flagship.model.api.UserProfileApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UserProfileApiFactory : Function2<Scope, DefinitionParameters, UserProfileApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserProfileApi {
        // Here the qualifier is passed positionally to get, unlike CareTeamApiFactory's named
        // qualifier argument. The resolved executor is the same either way.
        return RetrofitUserProfileApi(
            configuration = Config.defaultConfig(configurationService = scope.get()),
            executor = scope.get(named("auth_executor")),
        )
    }
}

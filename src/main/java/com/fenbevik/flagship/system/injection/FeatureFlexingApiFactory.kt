/*
 * Builds the FeatureFlexingApi binding for Koin as a RetrofitFeatureFlexingApi, the interface that
 * FeatureFlexingRepositoryFactory resolves.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.FeatureFlexingApi
import com.fenbevik.flagship.model.api.RetrofitFeatureFlexingApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object FeatureFlexingApiFactory : Function2<Scope, DefinitionParameters, FeatureFlexingApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeatureFlexingApi {
        // The configuration comes first, then the executor qualified as auth_executor. The
        // qualifier is what picks that specific ApiExecutor definition among any others.
        return RetrofitFeatureFlexingApi(
            Config.defaultConfig(scope.get<ConfigurationService>()),
            scope.get<ApiExecutor>(named("auth_executor"))
        )
    }
}

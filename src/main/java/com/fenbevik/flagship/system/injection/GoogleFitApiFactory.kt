/*
 * Creates the GoogleFitApi implementation for Koin from the default configuration, the
 * Application, the authenticated executor and the connection manager.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.GoogleFitApi
import com.fenbevik.flagship.model.api.GoogleFitApiImpl
import com.fenbevik.flagship.model.googlefit.GoogleFitConnectionManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object GoogleFitApiFactory : Function2<Scope, DefinitionParameters, GoogleFitApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GoogleFitApi {
        return GoogleFitApiImpl(
            Config.defaultConfig(scope.get<ConfigurationService>()),
            scope.androidApplication(),
            scope.get<ApiExecutor>(named("auth_executor")),
            scope.get<GoogleFitConnectionManager>(),
        )
    }
}

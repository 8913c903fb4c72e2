/*
 * Builds the Retrofit-backed health journal API client for Koin. It resolves the
 * ConfigurationService and a named executor from the scope and combines them into
 * RetrofitHealthJournalApi.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.HealthJournalApi
import com.fenbevik.flagship.model.api.RetrofitHealthJournalApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object HealthJournalApiDefinition :
  ((Scope, DefinitionParameters) -> HealthJournalApi) {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): HealthJournalApi {
    // Config.defaultConfig turns the scope's ConfigurationService into the Configuration the
    // client is built with.
    val configuration: Configuration = Config.defaultConfig(scope.get<ConfigurationService>())
    // Resolution matches both the ApiExecutor type and this name; if no executor is registered
    // under it, Koin throws before the client is created.
    val executor = scope.get<ApiExecutor>(named("auth_executor"))
    return RetrofitHealthJournalApi(
      configuration = configuration,
      executor = executor
    )
  }
}

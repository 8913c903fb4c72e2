/*
 * Builds the Retrofit-backed health records API client as a Koin definition. Koin calls invoke
 * with the current scope, which supplies the configuration and executor that
 * RetrofitHealthRecordsApi is built from.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.HealthRecordsApi
import com.fenbevik.flagship.model.api.RetrofitHealthRecordsApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object HealthRecordsApiDefinition :
  ((Scope, DefinitionParameters) -> HealthRecordsApi) {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): HealthRecordsApi {
    // The Configuration comes from passing the scope's ConfigurationService through
    // Config.defaultConfig; it is not looked up directly.
    val configuration: Configuration = Config.defaultConfig(scope.get<ConfigurationService>())
    // Koin finds the executor by its type plus this exact name, so the string must match the
    // executor's registration or resolution throws.
    val executor = scope.get<ApiExecutor>(named("auth_executor"))
    return RetrofitHealthRecordsApi(
      configuration = configuration,
      executor = executor
    )
  }
}

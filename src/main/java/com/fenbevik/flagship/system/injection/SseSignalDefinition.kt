/*
 * Creates the SseSignalService behind the SseSignal type. It combines the default configuration,
 * shared in-memory storage and an SseConnection, all taken from the Koin scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.system.serversideevent.SseConnection
import com.fenbevik.flagship.system.serversideevent.SseSignal
import com.fenbevik.flagship.system.serversideevent.SseSignalService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SseSignalDefinition :
  ((Scope, DefinitionParameters) -> SseSignal) {
  /**
   * The connector is whatever SseConnection the scope resolves, so the connection implementation
   * can change without touching this definition.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SseSignal =
    SseSignalService(
      config = Config.defaultConfig(scope.get<ConfigurationService>()),
      inMemoryStorage = scope.get<CoreInMemoryStorage>(),
      connector = scope.get<SseConnection>()
    )
}

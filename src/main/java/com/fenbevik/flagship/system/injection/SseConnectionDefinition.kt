/*
 * Provides the SseConnection that Koin injects, as an SseConnectionService built with no
 * arguments.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.system.serversideevent.SseConnection
import com.fenbevik.flagship.system.serversideevent.SseConnectionService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SseConnectionDefinition :
  ((Scope, DefinitionParameters) -> SseConnection) {
  /**
   * Nothing is read from the scope, so this definition does not depend on any other registration.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SseConnection =
    SseConnectionService()
}

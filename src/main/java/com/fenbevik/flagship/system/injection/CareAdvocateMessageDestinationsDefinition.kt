/*
 * Provides the care advocate message navigation destinations for Koin as a new
 * CareAdvocateMessageDestinationsImpl with no dependencies.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.camessage.CareAdvocateMessageDestinations
import com.fenbevik.flagship.ui.navigation.camessage.CareAdvocateMessageDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CareAdvocateMessageDestinationsDefinition :
  ((Scope, DefinitionParameters) -> CareAdvocateMessageDestinations) {
  /**
   * The body uses neither the scope nor the parameters, so no other definition has to be
   * registered before this one resolves.
   */
  override fun invoke(
    scope: Scope,
    parameters: DefinitionParameters,
  ): CareAdvocateMessageDestinations = CareAdvocateMessageDestinationsImpl()
}

/*
 * Provides the find care navigation destinations for Koin as a FindCareDestinationsImpl built
 * without arguments.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.findcare.FindCareDestinations
import com.fenbevik.flagship.ui.navigation.findcare.FindCareDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareDestinationsDefinition :
  ((Scope, DefinitionParameters) -> FindCareDestinations) {
  /**
   * A new instance is returned on every call; the registration decides whether Koin caches it.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): FindCareDestinations =
    FindCareDestinationsImpl()
}

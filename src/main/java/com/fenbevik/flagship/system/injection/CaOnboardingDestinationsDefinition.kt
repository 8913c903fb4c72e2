/*
 * Supplies Koin with the CaOnboarding navigation destinations as a CaOnboardingDestinationsImpl
 * that takes no constructor arguments.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.caonboarding.CaOnboardingDestinations
import com.fenbevik.flagship.ui.navigation.caonboarding.CaOnboardingDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CaOnboardingDestinationsDefinition :
  ((Scope, DefinitionParameters) -> CaOnboardingDestinations) {
  /**
   * Nothing is resolved from the scope here, so every call simply constructs a new implementation.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CaOnboardingDestinations =
    CaOnboardingDestinationsImpl()
}

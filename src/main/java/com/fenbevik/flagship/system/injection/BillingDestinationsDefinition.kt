/*
 * Supplies Koin with the billing navigation destinations as a new BillingDestinationsImpl, built
 * without any scoped dependency.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.billing.BillingDestinations
import com.fenbevik.flagship.ui.navigation.billing.BillingDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BillingDestinationsDefinition :
  ((Scope, DefinitionParameters) -> BillingDestinations) {
  /**
   * The scope is not consulted, so this object can be resolved even before other definitions
   * exist.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): BillingDestinations =
    BillingDestinationsImpl()
}

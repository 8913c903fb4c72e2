/*
 * Provides the my health navigation destinations for Koin as a MyHealthDestinationsImpl with no
 * scoped dependencies.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.myhealth.MyHealthDestinations
import com.fenbevik.flagship.ui.navigation.myhealth.MyHealthDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MyHealthDestinationsDefinition :
  ((Scope, DefinitionParameters) -> MyHealthDestinations) {
  /**
   * No scope lookups happen here, so resolving this type cannot fail because another definition is
   * missing.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): MyHealthDestinations =
    MyHealthDestinationsImpl()
}

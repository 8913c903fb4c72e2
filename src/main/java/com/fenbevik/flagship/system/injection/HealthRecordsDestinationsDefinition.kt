/*
 * Gives Koin the health records navigation destinations as a new HealthRecordsDestinationsImpl,
 * which needs nothing from the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.healthrecords.HealthRecordsDestinations
import com.fenbevik.flagship.ui.navigation.healthrecords.HealthRecordsDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HealthRecordsDestinationsDefinition :
  ((Scope, DefinitionParameters) -> HealthRecordsDestinations) {
  /**
   * A fresh object is built on every call; whether Koin reuses it depends on how this definition
   * is registered.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): HealthRecordsDestinations =
    HealthRecordsDestinationsImpl()
}

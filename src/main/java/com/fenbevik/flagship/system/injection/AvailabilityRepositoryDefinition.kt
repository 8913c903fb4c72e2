/*
 * Koin definition that builds an AvailabilityRepositoryImpl from four scope lookups and returns it
 * as the AvailabilityRepository interface.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.AvailabilityRepository
import com.fenbevik.flagship.model.AvailabilityRepositoryImpl
import com.fenbevik.flagship.model.storage.LocalStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AvailabilityRepositoryDefinition :
    Function2<Scope, DefinitionParameters, AvailabilityRepository> {
  override operator fun invoke(
      scope: Scope,
      it: DefinitionParameters
  ): AvailabilityRepository {
    // LocalStorage is requested for both the second and the fourth argument. Each lookup yields
    // whatever the LocalStorage binding resolves to, so both slots draw on the same binding.
    return AvailabilityRepositoryImpl(
        scope.get(), scope.get<LocalStorage>(), scope.get(), scope.get<LocalStorage>())
  }
}

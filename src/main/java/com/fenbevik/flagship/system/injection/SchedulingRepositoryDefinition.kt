/*
 * Koin definition that builds a SchedulingRepositoryImpl from eight dependencies resolved out of
 * the scope and exposes it as SchedulingRepository.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.SchedulingRepositoryImpl
import com.fenbevik.flagship.model.api.CentraCareApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SchedulingRepositoryDefinition :
    Function2<Scope, DefinitionParameters, SchedulingRepository> {
  override operator fun invoke(
      scope: Scope,
      it: DefinitionParameters
  ): SchedulingRepository {
    // The fifth argument is pinned to CentraCareApi by explicit type. The other seven are resolved
    // from the constructor's declared parameter types.
    return SchedulingRepositoryImpl(
        scope.get(), scope.get(), scope.get(), scope.get(), scope.get<CentraCareApi>(), scope.get(), scope.get(), scope.get())
  }
}

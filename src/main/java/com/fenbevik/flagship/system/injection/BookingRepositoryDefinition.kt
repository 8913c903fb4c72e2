/*
 * Koin definition that builds a BookingRepositoryImpl from six dependencies resolved out of the
 * scope, ignoring the definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.BookingRepository
import com.fenbevik.flagship.model.BookingRepositoryImpl
import com.fenbevik.flagship.model.api.SalesForceApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BookingRepositoryDefinition : Function2<Scope, DefinitionParameters, BookingRepository> {

  override operator fun invoke(
      scope: Scope,
      it: DefinitionParameters
  ): BookingRepository {
    // Only the third argument names its type (SalesForceApi). The rest are inferred from the
    // constructor, so reordering its parameters changes which binding each slot receives.
    return BookingRepositoryImpl(scope.get(), scope.get(), scope.get<SalesForceApi>(), scope.get(), scope.get(),scope.get())
  }
}

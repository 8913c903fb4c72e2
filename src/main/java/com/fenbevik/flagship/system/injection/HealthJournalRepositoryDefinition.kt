/*
 * Builds the health journal repository from three scoped dependencies: the health journal API,
 * shared in-memory storage and local storage. All of them are resolved from the Koin scope when
 * invoke runs.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.HealthJournalApi
import com.fenbevik.flagship.model.healthjournal.HealthJournalRepository
import com.fenbevik.flagship.model.healthjournal.HealthJournalRepositoryImpl
import com.fenbevik.flagship.model.storage.LocalStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HealthJournalRepositoryDefinition :
  ((Scope, DefinitionParameters) -> HealthJournalRepository) {
  /**
   * Every argument is named, so the order here does not depend on the order of
   * HealthJournalRepositoryImpl's constructor parameters.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): HealthJournalRepository =
    HealthJournalRepositoryImpl(
      api = scope.get<HealthJournalApi>(),
      inMemoryStorage = scope.get<CoreInMemoryStorage>(),
      localStorage = scope.get<LocalStorage>(),
    )
}

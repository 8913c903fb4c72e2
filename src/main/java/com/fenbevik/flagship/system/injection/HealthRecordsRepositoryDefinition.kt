/*
 * Builds the health records repository from six dependencies that Koin resolves out of the scope:
 * the storage manager, local and in-memory storage, the health records API, and the identity and
 * scheduling repositories. Each lookup runs when invoke is called, so every one of these types
 * must already be registered, or Koin throws and no repository is built.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.api.HealthRecordsApi
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepositoryImpl
import com.fenbevik.flagship.model.storage.LocalStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HealthRecordsRepositoryDefinition :
  ((Scope, DefinitionParameters) -> HealthRecordsRepository) {
  /**
   * LocalStorage is the only argument passed by position, so it must stay the second parameter of
   * HealthRecordsRepositoryImpl; reordering that constructor changes where it lands.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): HealthRecordsRepository =
    HealthRecordsRepositoryImpl(
      storageManager = scope.get<StorageManager>(),
      scope.get<LocalStorage>(),
      inMemoryStorage = scope.get<CoreInMemoryStorage>(),
      api = scope.get<HealthRecordsApi>(),
      identityRepo = scope.get<IdentityRepository>(),
      scheduleRepo = scope.get<SchedulingRepository>(),
    )
}

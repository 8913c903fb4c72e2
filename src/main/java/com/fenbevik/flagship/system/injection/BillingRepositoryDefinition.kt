/*
 * Builds the billing repository from shared in-memory storage, the billing API and the auth
 * repository, each resolved from the Koin scope when invoke runs.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.BillingApi
import com.fenbevik.flagship.model.billing.BillingRepository
import com.fenbevik.flagship.model.billing.BillingRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BillingRepositoryDefinition :
  ((Scope, DefinitionParameters) -> BillingRepository) {
  /**
   * If any of the three types has no definition in the scope, resolution throws and no
   * BillingRepositoryImpl is created.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): BillingRepository =
    BillingRepositoryImpl(
      inMemoryStorage = scope.get<CoreInMemoryStorage>(),
      api = scope.get<BillingApi>(),
      authRepository = scope.get<AuthRepository>(),
    )
}

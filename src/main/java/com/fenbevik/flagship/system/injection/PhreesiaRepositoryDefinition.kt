/*
 * Wraps the API type resolved from the Koin scope in its repository implementation, with that API
 * as the only dependency.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.PhreesiaRepository
import com.fenbevik.flagship.model.PhreesiaRepositoryImpl
import com.fenbevik.flagship.model.api.PhreesiaApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PhreesiaRepositoryDefinition :
  ((Scope, DefinitionParameters) -> PhreesiaRepository) {
  /**
   * If the scope has no definition for the API type, resolution throws and no repository is built.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): PhreesiaRepository =
    PhreesiaRepositoryImpl(
      api = scope.get<PhreesiaApi>(),
    )
}

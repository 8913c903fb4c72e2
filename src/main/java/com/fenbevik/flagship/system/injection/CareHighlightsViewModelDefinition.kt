/*
 * Creates CareHighlightsViewModel for Koin by resolving the auth and app-state repositories from
 * the scope and passing them to it by name.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.findcare.doctor.CareHighlightsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CareHighlightsViewModelDefinition :
  ((Scope, DefinitionParameters) -> CareHighlightsViewModel) {
  /**
   * Both repositories are looked up on every invoke; if either type is not registered, Koin throws
   * instead of building the view model.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CareHighlightsViewModel =
    CareHighlightsViewModel(
      authRepository = scope.get<AuthRepository>(),
      appStateRepository = scope.get<AppStateRepository>(),
    )
}

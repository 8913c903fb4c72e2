/*
 * Supplies Koin with a factory function for CaChatSurveyNavigationViewModel, wiring in the auth
 * and app-state repositories plus a connectivity detector.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.cachatsurvey.CaChatSurveyNavigationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CaChatSurveyNavigationViewModelDefinition : Function2<Scope, DefinitionParameters, CaChatSurveyNavigationViewModel> {
  /**
   * Null qualifiers select each type's unqualified definition; an unregistered type makes the
   * lookup throw, so no view model is built.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): CaChatSurveyNavigationViewModel =
      CaChatSurveyNavigationViewModel(scope.get(AuthRepository::class, null, null), scope.get(AppStateRepository::class, null, null),
      scope.get(ConnectivityDetector::class, null, null))
}

/*
 * Supplies Koin with CaOnboardingConnectHealthAppViewModel, built from the auth and app-state
 * repositories, the Google Fit repository and the onboarding repository.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository
import com.fenbevik.flagship.model.googlefit.GoogleFitRepository
import com.fenbevik.flagship.ui.caonboarding.connecthealthapp.CaOnboardingConnectHealthAppViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CaOnboardingConnectHealthAppViewModelDefinition : Function2<Scope, DefinitionParameters, CaOnboardingConnectHealthAppViewModel> {
  /**
   * Each call resolves the four dependencies from the given scope and constructs a new view model;
   * an unregistered type makes the lookup throw, so nothing is returned.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): CaOnboardingConnectHealthAppViewModel = CaOnboardingConnectHealthAppViewModel(
		scope.get(AuthRepository::class, null, null),
		scope.get(AppStateRepository::class, null, null),
		scope.get(GoogleFitRepository::class, null, null),
		scope.get(CaOnboardingRepository::class, null, null),
	)
}

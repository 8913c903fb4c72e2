/*
 * Creates a ConnectHealthAppViewModel for Koin, resolving the auth and app-state repositories plus
 * the Google Fit and user profile repositories from the requesting scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.googlefit.GoogleFitRepository
import com.fenbevik.flagship.model.userprofile.UserProfileRepository
import com.fenbevik.flagship.ui.myhealth.healthtracking.ConnectHealthAppViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ConnectHealthAppViewModelDefinition : Function2<Scope, DefinitionParameters, ConnectHealthAppViewModel> {
  /**
   * Lookups run in listed order, matching the constructor's four parameters; a failing lookup
   * stops the later ones from running.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): ConnectHealthAppViewModel = ConnectHealthAppViewModel(
		scope.get(AuthRepository::class, null, null),
		scope.get(AppStateRepository::class, null, null),
		scope.get(GoogleFitRepository::class, null, null),
		scope.get(UserProfileRepository::class, null, null),
	)
}

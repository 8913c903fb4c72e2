/*
 * Builds HealthTrackingDataViewModel for Koin from six resolved dependencies: the auth, app-state,
 * identity and health records repositories plus the Google Fit repository and connection manager.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.model.googlefit.GoogleFitConnectionManager
import com.fenbevik.flagship.model.googlefit.GoogleFitRepository
import com.fenbevik.flagship.model.healthrecords.HealthRecordsRepository
import com.fenbevik.flagship.ui.myhealth.healthtracking.HealthTrackingDataViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The object keeps no fields, so one instance can serve every resolution as a Koin definition
 * function.
 */
internal object HealthTrackingDataViewModelDefinition : Function2<Scope, DefinitionParameters, HealthTrackingDataViewModel> {
  /**
   * All six lookups pass no qualifier or parameters and must stay in constructor order.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): HealthTrackingDataViewModel = HealthTrackingDataViewModel(
		scope.get(AuthRepository::class, null, null),
		scope.get(AppStateRepository::class, null, null),
		scope.get(IdentityRepository::class, null, null),
		scope.get(HealthRecordsRepository::class, null, null),
		scope.get(GoogleFitRepository::class, null, null),
		scope.get(GoogleFitConnectionManager::class, null, null),
	)
}

/*
 * Koin definition for FindCareDoctorHealthParkDetailViewModel that collects the identity,
 * scheduling, availability, search, health-records, auth and app-state repositories plus the
 * feature flag utility from the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.doctor.FindCareDoctorHealthParkDetailViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FindCareDoctorHealthParkDetailViewModelDefinition :
    Function2<Scope, DefinitionParameters, FindCareDoctorHealthParkDetailViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): FindCareDoctorHealthParkDetailViewModel {
        // Each invoke yields a new view model, and its dependencies are whatever the scope
        // returns, so their lifetimes come from their own definitions rather than from this one.
        return FindCareDoctorHealthParkDetailViewModel(
            identityRepository = scope.get(),
            schedulingRepository = scope.get(),
            availabilityRepository = scope.get(),
            searchRepository = scope.get(),
            healthRecordsRepository = scope.get(),
            authRepository = scope.get(),
            appStateRepository = scope.get(),
            featureFlagUtility = scope.get()
        )
    }
}

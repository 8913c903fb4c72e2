/*
 * Builds ECareIntroAmWellViewModel from six scope lookups: identity, auth, app state, location
 * service, eCare and preset. It is the widest set of dependencies among these view-model
 * definitions.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.feature.location.LocationService
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.ECareIntroAmWellViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Stateless singleton object, so one shared instance serves every view-model request of this type.
 */
internal object ECareIntroAmWellViewModelDefinition : Function2<Scope, DefinitionParameters, ECareIntroAmWellViewModel> {
    /**
     * Lookups run top to bottom, identity first and preset last. If a later one fails, the earlier
     * resolved objects are simply dropped and no view model exists. The parameters argument is not
     * consulted, so callers cannot inject alternatives here.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareIntroAmWellViewModel = ECareIntroAmWellViewModel(  identityRepo = scope.get<IdentityRepository>(  ),
    authRepo = scope.get<AuthRepository>(  ),
    appStateRepo = scope.get<AppStateRepository>(  ),
    locationService = scope.get<LocationService>(  ),
    eCareRepo = scope.get<ECareRepository>(  ),
    presetRepo = scope.get<PresetRepository>(  ),
    )
}

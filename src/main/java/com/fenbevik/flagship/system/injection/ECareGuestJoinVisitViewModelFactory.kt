/*
 * Creates the guest join-visit view model for Koin from the Application and four repositories,
 * each resolved by type from the given scope, with a new instance per call.
 */
package com.fenbevik.flagship.system.injection

import android.app.Application

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.guest.ECareGuestJoinVisitViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ECareGuestJoinVisitViewModelFactory : Function2<Scope, DefinitionParameters, ECareGuestJoinVisitViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareGuestJoinVisitViewModel {
        // The Application is fetched with a plain typed get, so an Application definition must be
        // reachable from this scope.
        return ECareGuestJoinVisitViewModel(
            scope.get<Application>(),
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<ECareRepository>(),
            scope.get<PresetRepository>()
        )
    }
}

/*
 * Factory for ScheduledVisitNavigationViewModel used through Koin; it looks up the auth, app state
 * and connectivity services in the scope and hands them to the constructor.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.ecare.twilio.ScheduledVisitNavigationViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Its Function2 signature lines up with Koin's definition lambda type, so the object can be
 * supplied wherever a definition is expected.
 */
internal object ScheduledVisitNavigationViewModelDefinition :
    Function2<Scope, DefinitionParameters, ScheduledVisitNavigationViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ScheduledVisitNavigationViewModel = ScheduledVisitNavigationViewModel(
        authRepository = scope.get<AuthRepository>(),
        appStateRepository = scope.get<AppStateRepository>(),
        connectivityDetector = scope.get<ConnectivityDetector>(),
    )
}

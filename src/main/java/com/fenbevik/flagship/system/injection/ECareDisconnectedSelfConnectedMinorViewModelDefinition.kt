/*
 * Creates ECareDisconnectedSelfConnectedMinorViewModel for Koin. It uses the same four
 * dependencies as the self-disconnected definition: the Android Application plus the auth,
 * app-state and eCare repositories.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.ecarevisit.personselection.emrdisconnected.ECareDisconnectedSelfConnectedMinorViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ECareDisconnectedSelfConnectedMinorViewModelDefinition : Function2<Scope, DefinitionParameters, ECareDisconnectedSelfConnectedMinorViewModel> {
    /**
     * The arguments are named, so order does not matter, but every name must match the
     * constructor. Resolution fails fast with an exception if the Android context or any
     * repository binding is absent.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareDisconnectedSelfConnectedMinorViewModel = ECareDisconnectedSelfConnectedMinorViewModel(  application = scope.androidApplication(),
    authRepository = scope.get<AuthRepository>(  ),
    appStateRepository = scope.get<AppStateRepository>(  ),
    eRepo = scope.get<ECareRepository>(  ),
    )
}

/*
 * Koin definition for ECarePersonSelfDisconnectedViewModel. It resolves the Android Application
 * and the auth, app-state and eCare repositories from the scope it receives.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.ecarevisit.personselection.emrdisconnected.ECarePersonSelfDisconnectedViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ECarePersonSelfDisconnectedViewModelDefinition : Function2<Scope, DefinitionParameters, ECarePersonSelfDisconnectedViewModel> {
    /**
     * Every invocation constructs a new view model. The Application comes from
     * androidApplication(), which throws when Koin was started without an Android context. The
     * eCare repository is bound to the constructor name eRepo.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECarePersonSelfDisconnectedViewModel = ECarePersonSelfDisconnectedViewModel(  application = scope.androidApplication(),
    authRepository = scope.get<AuthRepository>(  ),
    appStateRepository = scope.get<AppStateRepository>(  ),
    eRepo = scope.get<ECareRepository>(  ),
    )
}

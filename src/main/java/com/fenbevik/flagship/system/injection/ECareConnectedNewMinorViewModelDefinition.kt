/*
 * Builds ECareConnectedNewMinorViewModel from the Koin scope. It combines the Android Application
 * with the auth, app-state, eCare and family-access repositories.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.ecarevisit.personselection.ECareConnectedNewMinorViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implements Function2 directly, so it can be passed wherever a Scope and DefinitionParameters to
 * view-model function is expected.
 */
internal object ECareConnectedNewMinorViewModelDefinition : Function2<Scope, DefinitionParameters, ECareConnectedNewMinorViewModel> {
    /**
     * androidApplication() requires the Application to have been supplied to Koin at startup. The
     * eCare repository goes in under the parameter name eRepo, and the family-access repository is
     * resolved last.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareConnectedNewMinorViewModel = ECareConnectedNewMinorViewModel(  application = scope.androidApplication(),
    authRepository = scope.get<AuthRepository>(  ),
    appStateRepository = scope.get<AppStateRepository>(  ),
    eRepo = scope.get<ECareRepository>(  ),
    familyAccessRepository = scope.get<FamilyAccessRepository>(  ),
    )
}

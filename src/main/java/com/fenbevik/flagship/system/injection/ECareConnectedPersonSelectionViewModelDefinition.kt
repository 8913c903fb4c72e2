/*
 * Supplies ECareConnectedPersonSelectionViewModel to Koin. It resolves the Application plus the
 * auth, app-state and eCare repositories from the calling scope.
 */
package com.fenbevik.flagship.system.injection

import android.app.Application
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.ecarevisit.personselection.ECareConnectedPersonSelectionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ECareConnectedPersonSelectionViewModelDefinition : Function2<Scope, DefinitionParameters, ECareConnectedPersonSelectionViewModel> {
    /**
     * The Application is fetched with a typed scope.get<Application>() lookup rather than the
     * androidApplication() helper used elsewhere. It therefore depends on an Application
     * definition being visible from this scope, and throws if none resolves.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareConnectedPersonSelectionViewModel = ECareConnectedPersonSelectionViewModel(  application = scope.get<Application>(  ),
    authRepository = scope.get<AuthRepository>(  ),
    appStateRepository = scope.get<AppStateRepository>(  ),
    eCareRepository = scope.get<ECareRepository>(  ),
    )
}

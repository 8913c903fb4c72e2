/*
 * Builds a PersonSelectionViewModel from the identity, auth, app-state, family-access and eCare
 * repositories resolved in the supplied Koin scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.personselection.PersonSelectionViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Declared internal, so only this module can register or call it; as an object it holds no state
 * and returns a new view model on each call.
 */
internal object PersonSelectionViewModelDefinition : (Scope, DefinitionParameters) -> PersonSelectionViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = PersonSelectionViewModel(
        scope.get<IdentityRepository>(),
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>(),
        scope.get<FamilyAccessRepository>(),
        scope.get<ECareRepository>(),
    )
}

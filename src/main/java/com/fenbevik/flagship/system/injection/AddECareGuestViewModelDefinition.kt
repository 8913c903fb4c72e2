/*
 * Creates an AddECareGuestViewModel from the identity, auth, app-state and eCare repositories
 * found in the Koin scope it is invoked with.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.AddECareGuestViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AddECareGuestViewModelDefinition : (Scope, DefinitionParameters) -> AddECareGuestViewModel {
    /**
     * The four lookups run in constructor order whenever Koin asks for this view model, and any
     * unresolved type stops creation with an exception.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = AddECareGuestViewModel(
        scope.get<IdentityRepository>(),
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>(),
        scope.get<ECareRepository>(),
    )
}

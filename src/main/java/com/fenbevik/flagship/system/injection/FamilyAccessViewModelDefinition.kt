/*
 * Builds FamilyAccessViewModel for Koin from the auth, app-state, identity and family-access
 * repositories of the requesting scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.ui.profile.familyaccess.FamilyAccessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FamilyAccessViewModelDefinition : Function2<Scope, DefinitionParameters, FamilyAccessViewModel> {
    /**
     * Arguments follow the constructor's positional order; every get resolves by type at creation
     * time and throws if that repository has no binding in scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FamilyAccessViewModel =
        FamilyAccessViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<IdentityRepository>(),
            scope.get<FamilyAccessRepository>(),
        )
}

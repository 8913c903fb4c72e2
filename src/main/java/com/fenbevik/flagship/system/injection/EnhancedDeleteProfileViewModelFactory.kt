/*
 * Builds the enhanced profile deletion view model from the identity, auth and app-state
 * repositories in the scope and ignores definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.ui.profile.enhanced.edit.EnhancedDeleteProfileViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnhancedDeleteProfileViewModelFactory : (Scope, DefinitionParameters) -> EnhancedDeleteProfileViewModel {
    /**
     * If any of the three lookups fails, construction stops and no view model is returned.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = EnhancedDeleteProfileViewModel(
        scope.get<IdentityRepository>(),
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>()
    )
}

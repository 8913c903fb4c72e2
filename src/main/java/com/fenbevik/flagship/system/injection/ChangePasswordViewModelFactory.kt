/*
 * Creates the change-password view model from three repositories resolved out of the scope and
 * ignores any definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.ui.profile.changepassword.ChangePasswordViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChangePasswordViewModelFactory : (Scope, DefinitionParameters) -> ChangePasswordViewModel {
    /**
     * Arguments are evaluated left to right, so if the identity definition is missing,
     * construction fails before the other two are looked up.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = ChangePasswordViewModel(
        scope.get<IdentityRepository>(),
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>()
    )
}

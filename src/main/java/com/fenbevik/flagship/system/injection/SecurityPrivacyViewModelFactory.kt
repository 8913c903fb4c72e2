/*
 * Assembles the security and privacy view model from four repositories taken from the Koin scope,
 * including MfaRepository, and leaves the passed parameters unused.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.mfa.MfaRepository
import com.fenbevik.flagship.ui.profile.securityprivacy.SecurityPrivacyViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SecurityPrivacyViewModelFactory : (Scope, DefinitionParameters) -> SecurityPrivacyViewModel {
    /**
     * Order follows this constructor, which takes the auth repository before the identity one,
     * unlike the change-password factory.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = SecurityPrivacyViewModel(
        scope.get<AuthRepository>(),
        scope.get<IdentityRepository>(),
        scope.get<AppStateRepository>(),
        scope.get<MfaRepository>()
    )
}

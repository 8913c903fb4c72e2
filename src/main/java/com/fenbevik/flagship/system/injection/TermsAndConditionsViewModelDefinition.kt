/*
 * Builds TermsAndConditionsViewModel for Koin from the identity, auth and app state repositories
 * held in the resolving scope; no connectivity detector is involved.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.ui.termsandconditions.TermsAndConditionsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TermsAndConditionsViewModelDefinition :
    Function2<Scope, DefinitionParameters, TermsAndConditionsViewModel> {
    /**
     * IdentityRepository is resolved first, before the auth and app state repositories, because
     * named arguments are evaluated in the order written.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TermsAndConditionsViewModel = TermsAndConditionsViewModel(
        identityRepository = scope.get<IdentityRepository>(),
        authRepository = scope.get<AuthRepository>(),
        appStateRepository = scope.get<AppStateRepository>(),
    )
}

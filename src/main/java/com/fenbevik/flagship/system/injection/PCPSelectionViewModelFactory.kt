/*
 * Creates a PCPSelectionViewModel by resolving four dependencies from a Koin scope: the auth and
 * app state repositories, the onboarding repository and the identity repository.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository
import com.fenbevik.flagship.ui.caonboarding.pcpselection.PCPSelectionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Stateless object whose output depends only on the scope given to invoke, so the same factory
 * serves any scope that defines these four types.
 */
internal object PCPSelectionViewModelFactory : Function2<Scope, DefinitionParameters, PCPSelectionViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PCPSelectionViewModel = PCPSelectionViewModel(
        scope.get<AuthRepository>(AuthRepository::class, null, null),
        scope.get<AppStateRepository>(AppStateRepository::class, null, null),
        scope.get<CaOnboardingRepository>(CaOnboardingRepository::class, null, null),
        scope.get<IdentityRepository>(IdentityRepository::class, null, null),
    )
}

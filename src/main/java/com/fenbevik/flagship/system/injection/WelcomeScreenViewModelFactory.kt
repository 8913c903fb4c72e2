/*
 * Produces a WelcomeScreenViewModel wired to six repositories resolved from a Koin scope, covering
 * onboarding, chat messages, identity and the care team alongside the auth and app state
 * repositories.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.model.caonboarding.CaOnboardingRepository
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.ui.caonboarding.welcome.WelcomeScreenViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WelcomeScreenViewModelFactory : Function2<Scope, DefinitionParameters, WelcomeScreenViewModel> {
    /**
     * Every get call names both the type argument and its KClass, with a null qualifier and null
     * parameters. If the constructor changes, this list must be updated in the same order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WelcomeScreenViewModel = WelcomeScreenViewModel(
        scope.get<AuthRepository>(AuthRepository::class, null, null),
        scope.get<AppStateRepository>(AppStateRepository::class, null, null),
        scope.get<CaOnboardingRepository>(CaOnboardingRepository::class, null, null),
        scope.get<ChatMessageRepository>(ChatMessageRepository::class, null, null),
        scope.get<IdentityRepository>(IdentityRepository::class, null, null),
        scope.get<CareTeamRepository>(CareTeamRepository::class, null, null),
    )
}

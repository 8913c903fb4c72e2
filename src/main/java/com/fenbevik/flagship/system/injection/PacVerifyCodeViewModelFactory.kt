/*
 * Builds a PacVerifyCodeViewModel from five dependencies taken from a Koin scope, joining the
 * app's auth, identity and enhanced verification repositories with the PacRepository from the
 * self-verification module.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository
import com.fenbevik.selfverification.pac.data.PacRepository
import com.fenbevik.selfverification.pac.ui.PacVerifyCodeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PacVerifyCodeViewModelFactory : Function2<Scope, DefinitionParameters, PacVerifyCodeViewModel> {
    /**
     * The order differs from the other factories, matching this constructor's parameter list:
     * identity comes second, before app state, and the PAC and enhanced verification repositories
     * follow.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PacVerifyCodeViewModel = PacVerifyCodeViewModel(
        scope.get<AuthRepository>(AuthRepository::class, null, null),
        scope.get<IdentityRepository>(IdentityRepository::class, null, null),
        scope.get<AppStateRepository>(AppStateRepository::class, null, null),
        scope.get<PacRepository>(PacRepository::class, null, null),
        scope.get<EnhancedVerificationRepository>(EnhancedVerificationRepository::class, null, null),
    )
}

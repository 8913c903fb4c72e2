/*
 * Builds a new ECareSecureMessageContentViewModel whenever Koin invokes this definition. It
 * resolves the auth, app-state and eCare repositories from the scope doing the resolving. The
 * object holds no state, so the single instance can serve every request.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.securemessage.ECareSecureMessageContentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates / Instantiates / returns a new instance of [ECareSecureMessageContentViewModel].
 * */
internal object ECareSecureMessageContentViewModelDefinition :
    (Scope, DefinitionParameters) -> ECareSecureMessageContentViewModel {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ECareSecureMessageContentViewModel {
        // The params argument is never read, and each repository is looked up by its class with no
        // qualifier.
        return ECareSecureMessageContentViewModel(
            authRepository = scope.get(AuthRepository::class, null, null),
            appStateRepository = scope.get(AppStateRepository::class, null, null),
            eCareRepository = scope.get(ECareRepository::class, null, null)
        )
    }
}

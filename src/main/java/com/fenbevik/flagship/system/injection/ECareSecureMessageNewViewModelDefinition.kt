/*
 * Lets Koin construct an ECareSecureMessageNewViewModel on demand. When invoked with a scope, it
 * fetches the auth, app-state and eCare repositories there and passes them by name to the
 * constructor.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.securemessage.ECareSecureMessageNewViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates / Instantiates / returns a new instance of [ECareSecureMessageNewViewModel].
 * */
internal object ECareSecureMessageNewViewModelDefinition :
    (Scope, DefinitionParameters) -> ECareSecureMessageNewViewModel {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ECareSecureMessageNewViewModel {
        // The params are unused, so a caller cannot override any dependency at the point of
        // injection; each repository comes from its class binding.
        return ECareSecureMessageNewViewModel(
            authRepository = scope.get(AuthRepository::class, null, null),
            appStateRepository = scope.get(AppStateRepository::class, null, null),
            eCareRepository = scope.get(ECareRepository::class, null, null),
        )
    }
}

/*
 * Supplies Koin with a function that creates an ECareSecureMessageReplyViewModel, looking up its
 * three repositories in the scope that asks for it. Because the object has no fields, invoking it
 * repeatedly has no effect beyond those lookups.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.securemessage.ECareSecureMessageReplyViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates / Instantiates / returns a new instance of [ECareSecureMessageReplyViewModel].
 * */
internal object ECareSecureMessageReplyViewModelDefinition :
    (Scope, DefinitionParameters) -> ECareSecureMessageReplyViewModel {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ECareSecureMessageReplyViewModel {
        // Lookups go by class only, so the view model receives whichever AuthRepository,
        // AppStateRepository or ECareRepository the scope binds.
        return ECareSecureMessageReplyViewModel(
            authRepository = scope.get(AuthRepository::class, null, null),
            appStateRepository = scope.get(AppStateRepository::class, null, null),
            eCareRepository = scope.get(ECareRepository::class, null, null),
        )
    }
}

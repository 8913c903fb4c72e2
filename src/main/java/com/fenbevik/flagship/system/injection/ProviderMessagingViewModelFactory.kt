/*
 * Creates a ProviderMessagingViewModel from six repositories, each looked up by class in the Koin
 * scope passed in, with no qualifier and no extra parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.model.providermessage.ProviderMessageRepository
import com.fenbevik.flagship.ui.camessaging.providermessaging.ProviderMessagingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holds no state, so one object can serve every resolution, and each invoke call constructs a
 * fresh view model.
 */
internal object ProviderMessagingViewModelFactory : Function2<Scope, DefinitionParameters, ProviderMessagingViewModel> {
    /**
     * Arguments are resolved left to right; if any repository has no definition in the scope, Koin
     * throws and no view model is created.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProviderMessagingViewModel = ProviderMessagingViewModel(
        scope.get<AuthRepository>(AuthRepository::class, null, null),
        scope.get<AppStateRepository>(AppStateRepository::class, null, null),
        scope.get<ChatMessageRepository>(ChatMessageRepository::class, null, null),
        scope.get<ProviderMessageRepository>(ProviderMessageRepository::class, null, null),
        scope.get<PresetRepository>(PresetRepository::class, null, null),
        scope.get<IdentityRepository>(IdentityRepository::class, null, null),
    )
}

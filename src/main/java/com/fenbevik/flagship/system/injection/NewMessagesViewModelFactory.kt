/*
 * Assembles a NewMessagesViewModel from six repositories pulled out of a Koin scope, combining
 * authentication and app state with care team, identity, eCare and preset data.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.camessaging.newmessaging.NewMessagesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Matches Koin's definition shape, a function from scope and parameters to an instance, so it can
 * back a view model declaration directly.
 */
internal object NewMessagesViewModelFactory : Function2<Scope, DefinitionParameters, NewMessagesViewModel> {
    /**
     * Argument order must follow the constructor, which here takes ECareRepository before
     * PresetRepository.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewMessagesViewModel = NewMessagesViewModel(
        scope.get<AuthRepository>(AuthRepository::class, null, null),
        scope.get<AppStateRepository>(AppStateRepository::class, null, null),
        scope.get<CareTeamRepository>(CareTeamRepository::class, null, null),
        scope.get<IdentityRepository>(IdentityRepository::class, null, null),
        scope.get<ECareRepository>(ECareRepository::class, null, null),
        scope.get<PresetRepository>(PresetRepository::class, null, null),
    )
}

/*
 * Builds the view model for replying to inbox messages, resolving the auth, app-state and eCare
 * repositories from the Koin scope for each new instance.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.inbox.ReplyAmwellMessageViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ReplyAmwellMessageViewModelFactory : Function2<Scope, DefinitionParameters, ReplyAmwellMessageViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReplyAmwellMessageViewModel {
        // The DefinitionParameters argument is ignored, so callers cannot pass per-request values
        // through it.
        return ReplyAmwellMessageViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<ECareRepository>()
        )
    }
}

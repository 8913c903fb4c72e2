/*
 * Acts as a stateless Koin factory function that constructs an InboxMessageContentViewModel from
 * the resolving scope. It gives the view model the same auth, app-state and eCare repositories
 * that the secure-message definitions use.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.inbox.InboxMessageContentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates / Instantiates / returns a new instance of [InboxMessageContentViewModel].
 * */
internal object InboxMessageContentViewModelDefinition :
    (Scope, DefinitionParameters) -> InboxMessageContentViewModel {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): InboxMessageContentViewModel {
        // Each call returns a new view model, any DefinitionParameters passed in are ignored, and
        // every dependency is resolved by class.
        return InboxMessageContentViewModel(
            authRepository = scope.get(AuthRepository::class, null, null),
            appStateRepository = scope.get(AppStateRepository::class, null, null),
            eCareRepository = scope.get(ECareRepository::class, null, null),
        )
    }
}

/*
 * Builds NewAmwellMessageViewModel for Koin by resolving auth, app-state, care-message, identity
 * and preset repositories from the calling Scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.ecare.inbox.NewAmwellMessageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ObjectPropertyName")
internal object NewAmwellMessageViewModelFactory : (Scope, DefinitionParameters) -> NewAmwellMessageViewModel {

    /**
     * Arguments resolve in the order written, so if one lookup fails, the lookups after it never
     * run.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters) = NewAmwellMessageViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        careMessageRepository = scope.get(),
        identityRepository = scope.get(),
        presetRepository = scope.get()
    )

}

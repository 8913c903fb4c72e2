/*
 * Wires up MessagingComposeViewModel, which has the largest dependency set of these builders:
 * seven repositories covering identity, care team, provider messages, health records and presets,
 * all resolved from the caller's Scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.messaging.MessagingComposeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ObjectPropertyName")
internal object MessagingComposeViewModelFactory : (Scope, DefinitionParameters) -> MessagingComposeViewModel {

    /**
     * The trailing comma after presetRepository is valid Kotlin and adds no argument.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters) = MessagingComposeViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        identityRepository = scope.get(),
        careTeamRepository = scope.get(),
        providerMessageRepository = scope.get(),
        healthRecordRepository = scope.get(),
        presetRepository = scope.get(),
    )

}

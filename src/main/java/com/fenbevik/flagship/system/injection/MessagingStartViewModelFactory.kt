/*
 * Creates MessagingStartViewModel for Koin. Five of its dependencies resolve by type alone, while
 * chatBot needs a definition registered under a string qualifier.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.messaging.MessagingStartViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("ObjectPropertyName")
internal object MessagingStartViewModelFactory : (Scope, DefinitionParameters) -> MessagingStartViewModel {

    /**
     * The named("virus") lookup matches only a definition declared with that same qualifier. An
     * unqualified definition of the same type will not satisfy it, and Koin throws instead.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters) = MessagingStartViewModel(
        identityRepo = scope.get(),
        authRepo = scope.get(),
        appStateRepo = scope.get(),
        chatSurveyRepo = scope.get(),
        chatBot = scope.get(named("virus"))
    )

}

/*
 * Builds MessagingInboxViewModel for Koin from five repositories in the caller's Scope, sharing
 * the identity, auth, app-state and family-access types with the billing builders.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.messaging.MessagingInboxViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ObjectPropertyName")
internal object MessagingInboxViewModelFactory : (Scope, DefinitionParameters) -> MessagingInboxViewModel {

    /**
     * A missing definition for any of the five types surfaces as a Koin error when the view model
     * is requested, not when the module is declared.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters) = MessagingInboxViewModel(
        identityRepository = scope.get(),
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        familyAccessRepository = scope.get(),
        providerMessageRepository = scope.get()
    )

}

/*
 * Builds EmpiSelectionViewModel for Koin, drawing the identity, family-access, billing, app-state
 * and auth repositories from the given Scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.billing.empiselection.EmpiSelectionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ObjectPropertyName")
internal object EmpiSelectionViewModelFactory : (Scope, DefinitionParameters) -> EmpiSelectionViewModel {

    /**
     * These are the same five repository types BillingHomeViewModelFactory resolves, listed in a
     * different order. Because the arguments are named, that order does not matter to the
     * constructor.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters) = EmpiSelectionViewModel(
        identityRepository = scope.get(),
        familyAccessRepository = scope.get(),
        billingRepository = scope.get(),
        appStateRepository = scope.get(),
        authRepository = scope.get()
    )

}

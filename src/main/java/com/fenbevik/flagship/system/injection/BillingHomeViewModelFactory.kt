/*
 * Builds BillingHomeViewModel for Koin by resolving five repositories, including family access and
 * billing, from the Scope passed in.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.billing.BillingHomeViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ObjectPropertyName")
internal object BillingHomeViewModelFactory : (Scope, DefinitionParameters) -> BillingHomeViewModel {

    /**
     * Every invocation produces a fresh view model; this object holds no state and caches nothing
     * between calls.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters) = BillingHomeViewModel(
        identityRepository = scope.get(),
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        familyAccessRepository = scope.get(),
        billingRepository = scope.get()
    )

}

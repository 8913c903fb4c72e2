/*
 * Creates a fresh payment view model per Koin request, feeding it the auth, app-state and eCare
 * repositories resolved from the given scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.payment.ECarePaymentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Shaped as Function2 so it can be passed where Koin expects a scope-and-parameters definition.
 */
object ECarePaymentViewModelFactory : Function2<Scope, DefinitionParameters, ECarePaymentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECarePaymentViewModel {
        return ECarePaymentViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<ECareRepository>()
        )
    }
}

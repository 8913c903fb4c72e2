/*
 * Builds the guest visit-end view model for Koin from the auth and app-state repositories resolved
 * in the supplied scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.ecare.guest.ECareGuestVisitEndViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ECareGuestVisitEndViewModelFactory : Function2<Scope, DefinitionParameters, ECareGuestVisitEndViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareGuestVisitEndViewModel {
        // Positional arguments must match the constructor's parameter order; parameters passed by
        // the caller are unused.
        return ECareGuestVisitEndViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>()
        )
    }
}

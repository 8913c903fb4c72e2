/*
 * Creates the email verification navigation view model for Koin with the same three dependencies
 * as the appointment navigation provider, each resolved from the calling scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.navigation.emailverification.EmailVerificationNavigationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EmailVerificationNavigationViewModelProvider : Function2<Scope, DefinitionParameters, EmailVerificationNavigationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EmailVerificationNavigationViewModel {
        // The definition parameters are not read, so every instance is built only from what the
        // scope holds.
        return EmailVerificationNavigationViewModel(
                scope.get<AuthRepository>(),
                scope.get<AppStateRepository>(),
                scope.get<ConnectivityDetector>()
        )
    }
}

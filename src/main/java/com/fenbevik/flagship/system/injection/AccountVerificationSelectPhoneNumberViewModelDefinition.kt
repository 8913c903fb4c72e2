/*
 * Builds an AccountVerificationSelectPhoneNumberViewModel for Koin by resolving its auth and
 * app-state repositories from the calling scope, so the view model receives whatever instances
 * that scope provides.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreverification.ui.AccountVerificationSelectPhoneNumberViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AccountVerificationSelectPhoneNumberViewModelDefinition : Function2<Scope, DefinitionParameters, AccountVerificationSelectPhoneNumberViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): AccountVerificationSelectPhoneNumberViewModel {
        // Each call constructs a fresh view model, and scope.get infers the type to look up from
        // the constructor parameter it fills.
        return AccountVerificationSelectPhoneNumberViewModel(
            authRepository = scope.get(),
            appStateRepository = scope.get(),
        )
    }
}

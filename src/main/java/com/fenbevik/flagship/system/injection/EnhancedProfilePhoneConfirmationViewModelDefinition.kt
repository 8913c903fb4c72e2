/*
 * Builds EnhancedProfilePhoneConfirmationViewModel for Koin with the same four dependencies, in
 * the same order, as the new-phone-number definition.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository
import com.fenbevik.flagship.ui.profile.enhanced.phone.EnhancedProfilePhoneConfirmationViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnhancedProfilePhoneConfirmationViewModelDefinition :
    Function2<Scope, DefinitionParameters, EnhancedProfilePhoneConfirmationViewModel> {
    /**
     * Needs an Android context registered with Koin for androidApplication; the three repositories
     * are then resolved one get per argument, each throwing if its type is unbound.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        EnhancedProfilePhoneConfirmationViewModel(
            scope.androidApplication(),
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<EnhancedVerificationRepository>(),
        )
}

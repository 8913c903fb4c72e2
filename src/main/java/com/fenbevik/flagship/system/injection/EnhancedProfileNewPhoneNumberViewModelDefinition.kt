/*
 * Builds EnhancedProfileNewPhoneNumberViewModel for Koin from the Android application and the
 * auth, app-state and enhanced-verification repositories of the requesting scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository
import com.fenbevik.flagship.ui.profile.enhanced.phone.EnhancedProfileNewPhoneNumberViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnhancedProfileNewPhoneNumberViewModelDefinition :
    Function2<Scope, DefinitionParameters, EnhancedProfileNewPhoneNumberViewModel> {
    /**
     * The return type is inferred from the constructor call, so it must stay
     * EnhancedProfileNewPhoneNumberViewModel to satisfy the Function2 type argument; the
     * application leads, matching the constructor's positional order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        EnhancedProfileNewPhoneNumberViewModel(
            scope.androidApplication(),
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<EnhancedVerificationRepository>(),
        )
}

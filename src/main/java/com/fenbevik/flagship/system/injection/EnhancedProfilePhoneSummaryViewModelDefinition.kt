/*
 * Builds EnhancedProfilePhoneSummaryViewModel for Koin from the Android application and the auth,
 * app-state and enhanced-verification repositories.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository
import com.fenbevik.flagship.ui.profile.enhanced.phone.EnhancedProfilePhoneSummaryViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnhancedProfilePhoneSummaryViewModelDefinition :
    Function2<Scope, DefinitionParameters, EnhancedProfilePhoneSummaryViewModel> {
    /**
     * The inferred return type must match the Function2 type argument; androidApplication is
     * evaluated first and throws if Koin holds no Android context.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        EnhancedProfilePhoneSummaryViewModel(
            scope.androidApplication(),
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<EnhancedVerificationRepository>(),
        )
}

/*
 * Builds EnhancedProfileVerifyCodeViewModel for Koin; besides the application and the auth,
 * app-state and verification repositories shared by the phone screens, it also receives Analytics.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.tracker.Analytics
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository
import com.fenbevik.flagship.ui.profile.enhanced.EnhancedProfileVerifyCodeViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnhancedProfileVerifyCodeViewModelDefinition :
    Function2<Scope, DefinitionParameters, EnhancedProfileVerifyCodeViewModel> {
    /**
     * Analytics is the fifth positional argument. Since every get names its type and no two
     * parameters share one, a reordered or extended constructor fails to compile here instead of
     * injecting the wrong object.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        EnhancedProfileVerifyCodeViewModel(
            scope.androidApplication(),
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<EnhancedVerificationRepository>(),
            scope.get<Analytics>(),
        )
}

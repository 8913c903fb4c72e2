/*
 * Produces an EnhancedProfileUserSummaryViewModel from a Koin scope, wiring in the Application
 * context and the auth, app-state and enhanced-verification repositories.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.profile.enhanced.EnhancedProfileUserSummaryViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A Dependency Injection definition to provide an instance of [EnhancedProfileUserSummaryViewModel].
 * */
internal object EnhancedProfileUserSummaryViewModelDefinition :
    (Scope, DefinitionParameters) -> EnhancedProfileUserSummaryViewModel {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): EnhancedProfileUserSummaryViewModel {
        // These are the same four inputs the ID-verification process definition passes, so
        // changing one of those bindings affects both view models. Each get infers its type from
        // the parameter and uses no qualifier.
        return EnhancedProfileUserSummaryViewModel(
            context = scope.androidApplication(),
            authRepository = scope.get(qualifier = null),
            appStateRepository = scope.get(qualifier = null),
            enhancedVerificationRepository = scope.get(qualifier = null),
        )
    }
}

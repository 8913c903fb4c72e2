/*
 * Creates a ProfileIDVerificationProcessViewModel for Koin, giving it the Android Application as
 * its context plus three repositories resolved from the calling scope. Only the scope argument
 * matters, because the definition parameters are never read.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.profile.enhanced.verification.ProfileIDVerificationProcessViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A Dependency Injection definition to provide an instance of [ProfileIDVerificationProcessViewModel].
 * */
internal object ProfileIDVerificationProcessViewModelDefinition :
    (Scope, DefinitionParameters) -> ProfileIDVerificationProcessViewModel {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ProfileIDVerificationProcessViewModel {
        // androidApplication needs Koin to have been started with an Android context. The
        // repositories use a null qualifier, so their types are inferred from the constructor's
        // parameter types.
        return ProfileIDVerificationProcessViewModel(
            context = scope.androidApplication(),
            authRepository = scope.get(qualifier = null),
            appStateRepository = scope.get(qualifier = null),
            enhancedVerificationRepository = scope.get(qualifier = null),
        )
    }
}

/*
 * Produces the enhanced profile edit view model from the Android application plus five
 * repositories pulled from the Koin scope. Unlike the other factories it needs the application, so
 * it depends on Koin having been started with an Android context; otherwise androidApplication
 * throws.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository
import com.fenbevik.flagship.model.userprofile.UserProfileRepository
import com.fenbevik.flagship.ui.profile.enhanced.edit.EnhancedEditProfileViewModel

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnhancedEditProfileViewModelFactory : (Scope, DefinitionParameters) -> EnhancedEditProfileViewModel {
    /**
     * Parameters given at injection time are ignored, and every argument comes from the scope.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = EnhancedEditProfileViewModel(
        scope.androidApplication(),
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>(),
        scope.get<IdentityRepository>(),
        scope.get<EnhancedVerificationRepository>(),
        scope.get<UserProfileRepository>()
    )
}

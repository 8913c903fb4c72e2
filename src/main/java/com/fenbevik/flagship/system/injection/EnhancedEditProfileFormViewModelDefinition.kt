/*
 * Builds EnhancedEditProfileFormViewModel for Koin from the Android application plus auth,
 * app-state, identity, enhanced-verification and file-storage dependencies, all taken from the
 * requesting scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.FileStorage
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository
import com.fenbevik.flagship.ui.profile.enhanced.edit.EnhancedEditProfileFormViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnhancedEditProfileFormViewModelDefinition :
    Function2<Scope, DefinitionParameters, EnhancedEditProfileFormViewModel> {
    /**
     * androidApplication works only if Koin was started with an Android context; otherwise it
     * throws before any repository is looked up, because Kotlin evaluates arguments left to right.
     * Because each get names a distinct type, reordering the constructor fails to compile rather
     * than passing the wrong object.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EnhancedEditProfileFormViewModel =
        EnhancedEditProfileFormViewModel(
            scope.androidApplication(),
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<IdentityRepository>(),
            scope.get<EnhancedVerificationRepository>(),
            scope.get<FileStorage>(),
        )
}

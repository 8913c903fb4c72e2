/*
 * Builds an EditProfilePhotoViewModel for Koin from the Application context and five dependencies
 * resolved from the scope. Beyond the three repositories shared with the other enhanced-profile
 * definitions, it adds file storage and an identity repository.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.profile.enhanced.photo.EditProfilePhotoViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A Dependency Injection definition to provide an instance of [EditProfilePhotoViewModel].
 * */
internal object EditProfilePhotoViewModelDefinition :
    (Scope, DefinitionParameters) -> EditProfilePhotoViewModel {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): EditProfilePhotoViewModel {
        // Every get uses a null qualifier and infers its type from the named parameter, so the
        // scope needs one unqualified binding of each such type.
        return EditProfilePhotoViewModel(
            context = scope.androidApplication(),
            authRepository = scope.get(qualifier = null),
            appStateRepository = scope.get(qualifier = null),
            enhancedVerificationRepository = scope.get(qualifier = null),
            fileStorage = scope.get(qualifier = null),
            identityRepository = scope.get(qualifier = null),
        )
    }
}

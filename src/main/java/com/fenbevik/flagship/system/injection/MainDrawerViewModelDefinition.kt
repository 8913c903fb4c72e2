/*
 * Creates the MainDrawerViewModel from the Koin scope, giving it auth, app-state, identity and
 * family-access repositories plus a feature-flag utility and the enhanced verification repository.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.util.FeatureFlagUtility
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.feature.verification.enhanced.io.EnhancedVerificationRepository
import com.fenbevik.flagship.ui.navigation.private_.drawer.MainDrawerViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MainDrawerViewModelDefinition : (Scope, DefinitionParameters) -> MainDrawerViewModel {
    /**
     * Arguments are matched by position, so any reorder here must follow the constructor; the
     * feature-flag utility is fetched like the repositories, from whatever the scope has
     * registered for FeatureFlagUtility.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters) = MainDrawerViewModel(
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>(),
        scope.get<IdentityRepository>(),
        scope.get<FamilyAccessRepository>(),
        scope.get<FeatureFlagUtility>(),
        scope.get<EnhancedVerificationRepository>()
    )
}

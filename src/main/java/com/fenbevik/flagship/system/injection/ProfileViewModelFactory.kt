/*
 * Builds the profile view model by taking seven dependencies from the given Koin scope, one for
 * each constructor argument, in the constructor's order. The definition parameters are never read,
 * so values supplied at injection time do not reach the view model.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.permission.PermissionStorage
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.util.FeatureFlagUtility
import com.fenbevik.flagship.model.userprofile.usecases.FetchEpicFeaturesUseCase
import com.fenbevik.flagship.system.repository.MyChartUrlRepository
import com.fenbevik.flagship.ui.profile.ProfileViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileViewModelFactory : (Scope, DefinitionParameters) -> ProfileViewModel {
    /**
     * Each get call looks up a definition in this scope, and Koin throws if none is registered for
     * that type.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters) = ProfileViewModel(
        scope.get<IdentityRepository>(),
        scope.get<AuthRepository>(),
        scope.get<AppStateRepository>(),
        scope.get<MyChartUrlRepository>(),
        scope.get<PermissionStorage>(),
        scope.get<FetchEpicFeaturesUseCase>(),
        scope.get<FeatureFlagUtility>()
    )
}

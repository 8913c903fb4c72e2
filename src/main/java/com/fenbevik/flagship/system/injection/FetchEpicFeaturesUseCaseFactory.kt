/*
 * Supplies FetchEpicFeaturesUseCase to Koin, implemented by FetchEpicFeaturesInteractor over the
 * feature-flexing repository and the in-memory storage.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.userprofile.FeatureFlexingRepository
import com.fenbevik.flagship.model.userprofile.usecases.FetchEpicFeaturesInteractor
import com.fenbevik.flagship.model.userprofile.usecases.FetchEpicFeaturesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FetchEpicFeaturesUseCaseFactory :
    Function2<Scope, DefinitionParameters, FetchEpicFeaturesUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FetchEpicFeaturesUseCase {
        // The repository comes first and the storage second, matching the interactor's
        // constructor. Both are looked up in the scope on each call.
        return FetchEpicFeaturesInteractor(
            scope.get<FeatureFlexingRepository>(),
            scope.get<CoreInMemoryStorage>(),
        )
    }
}

/*
 * Supplies FetchIsEpicUseCase to Koin, implemented by FetchIsEpicFeatureInteractor. The interface
 * and implementation names differ, so the binding is made here.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.userprofile.FeatureFlexingRepository
import com.fenbevik.flagship.model.userprofile.usecases.FetchIsEpicFeatureInteractor
import com.fenbevik.flagship.model.userprofile.usecases.FetchIsEpicUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FetchIsEpicUseCaseFactory : Function2<Scope, DefinitionParameters, FetchIsEpicUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FetchIsEpicUseCase {
        // Takes the same repository and CoreInMemoryStorage as the Epic features use case, in the
        // same order, so both interactors read through one repository type.
        return FetchIsEpicFeatureInteractor(
            scope.get<FeatureFlexingRepository>(),
            scope.get<CoreInMemoryStorage>(),
        )
    }
}

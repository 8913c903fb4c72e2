/*
 * Wraps the FeatureFlexingApi resolved from the scope in FeatureFlexingRepositoryImpl and exposes
 * it to Koin as FeatureFlexingRepository.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.api.FeatureFlexingApi
import com.fenbevik.flagship.model.userprofile.FeatureFlexingRepository
import com.fenbevik.flagship.model.userprofile.FeatureFlexingRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FeatureFlexingRepositoryFactory :
    Function2<Scope, DefinitionParameters, FeatureFlexingRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeatureFlexingRepository {
        // Both Epic feature use case factories resolve this repository type, so it must be defined
        // in the graph for either of them to be built.
        return FeatureFlexingRepositoryImpl(scope.get<FeatureFlexingApi>())
    }
}

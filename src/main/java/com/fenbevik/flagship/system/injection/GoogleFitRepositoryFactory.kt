/*
 * Wires GoogleFitRepositoryImpl for Koin from the GoogleFitApi and CoreInMemoryStorage the scope
 * resolves, and exposes it only as GoogleFitRepository.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.model.api.GoogleFitApi
import com.fenbevik.flagship.model.googlefit.GoogleFitRepository
import com.fenbevik.flagship.model.googlefit.GoogleFitRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GoogleFitRepositoryFactory : Function2<Scope, DefinitionParameters, GoogleFitRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GoogleFitRepository {
        // Both dependencies are looked up on each invocation, and a missing definition for either
        // makes Koin throw before the repository is built.
        return GoogleFitRepositoryImpl(
            scope.get<GoogleFitApi>(),
            scope.get<CoreInMemoryStorage>()
        )
    }
}

/*
 * Assembles CareTeamRepositoryImpl from six scope-resolved dependencies. Each is matched by its
 * constructor parameter type.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.model.careteam.CareTeamRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CareTeamRepositoryFactory : Function2<Scope, DefinitionParameters, CareTeamRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CareTeamRepository {
        // The CareTeamApi and CareTeamStorage come from bindings such as CareTeamApiFactory and
        // CareTeamStorageFactory. The remaining four must also be registered, or this construction
        // fails.
        return CareTeamRepositoryImpl(
            careTeamApi = scope.get(),
            localStorage = scope.get(),
            coreInMemoryStorage = scope.get(),
            careTeamStorage = scope.get(),
            providerSearchApi = scope.get(),
            authenticationApi = scope.get(),
        )
    }
}

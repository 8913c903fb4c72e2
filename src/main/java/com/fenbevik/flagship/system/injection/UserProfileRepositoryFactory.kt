/*
 * Builds UserProfileRepositoryImpl from the scope's UserProfileApi and core in-memory storage.
 * Koin picks both by the constructor's parameter types, so each type needs exactly one matching
 * binding.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.userprofile.UserProfileRepository
import com.fenbevik.flagship.model.userprofile.UserProfileRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserProfileRepositoryFactory : Function2<Scope, DefinitionParameters, UserProfileRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserProfileRepository {
        // Injection parameters are ignored here, so callers cannot override either dependency per
        // request.
        return UserProfileRepositoryImpl(
            userProfileApi = scope.get(),
            coreInMemoryStorage = scope.get(),
        )
    }
}

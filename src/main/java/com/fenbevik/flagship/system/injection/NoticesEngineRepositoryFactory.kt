/*
 * Creates the NoticesEngineRepository by wrapping whatever NoticesApi the scope resolves. The
 * NoticesApi binding, which NoticesApiFactory can supply, must therefore be registered before this
 * one is requested.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.costeam.NoticesEngineRepository
import com.fenbevik.flagship.model.costeam.NoticesEngineRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoticesEngineRepositoryFactory : Function2<Scope, DefinitionParameters, NoticesEngineRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NoticesEngineRepository {
        return NoticesEngineRepositoryImpl(
            noticesApi = scope.get(),
        )
    }
}

/*
 * Koin definition that builds InMemoryStorage from a default Config and one further dependency
 * resolved out of the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.storage.InMemoryStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InMemoryStorageDefinition :
    Function2<Scope, DefinitionParameters, InMemoryStorage> {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): InMemoryStorage {
        // Config.defaultConfig is computed from the ConfigurationService each time this definition
        // runs, so the storage receives whatever configuration that service holds at that moment.
        return InMemoryStorage(Config.defaultConfig(scope.get<ConfigurationService>()), scope.get())
    }
}

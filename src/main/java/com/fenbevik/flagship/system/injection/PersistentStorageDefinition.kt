/*
 * Koin definition that builds PersistentStorage from the Android Application, one scope-resolved
 * dependency and a default Config.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.storage.PersistentStorage
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PersistentStorageDefinition :
    Function2<Scope, DefinitionParameters, PersistentStorage> {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): PersistentStorage {
        // The argument order is Application, an inferred dependency, then Config. This differs
        // from InMemoryStorage, which takes Config first. The Config is derived from
        // ConfigurationService in the same way.
        return PersistentStorage(scope.androidApplication(),
                                 scope.get(),
                                 Config.defaultConfig(scope.get<ConfigurationService>()))
    }
}

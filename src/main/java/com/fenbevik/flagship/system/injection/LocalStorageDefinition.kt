/*
 * Koin definition that answers requests for LocalStorage with a CombinedLocalStorage.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.storage.CombinedLocalStorage
import com.fenbevik.flagship.model.storage.LocalStorage
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocalStorageDefinition :
    Function2<Scope, DefinitionParameters, LocalStorage> {
    override operator fun invoke(scope: Scope, it: DefinitionParameters): LocalStorage {
        // CombinedLocalStorage receives four dependencies by inferred type. Because invoke returns
        // the LocalStorage interface, callers resolving LocalStorage get this combined
        // implementation.
        return CombinedLocalStorage(scope.get(), scope.get(), scope.get(), scope.get())
    }
}

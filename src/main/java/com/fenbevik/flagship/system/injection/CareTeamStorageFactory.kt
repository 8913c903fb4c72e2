/*
 * Creates CareTeamStorageImpl from the scope's context and master key. Both are resolved by the
 * constructor's parameter types, so resolution fails unless each has a registered binding.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.storage.CareTeamStorage
import com.fenbevik.flagship.model.storage.CareTeamStorageImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CareTeamStorageFactory : Function2<Scope, DefinitionParameters, CareTeamStorage> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CareTeamStorage {
        return CareTeamStorageImpl(
            context = scope.get(),
            masterKey = scope.get(),
        )
    }
}

/*
 * Supplies PresetApi as PresetApiImpl, which receives only the default Config and, unlike the
 * other API definitions, no executor.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.coreapi.preset.PresetApi
import com.fenbevik.flagship.coreapi.preset.PresetApiImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PresetApiDefinition : Function2<Scope, DefinitionParameters, PresetApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PresetApi {
        // The single by-type lookup feeds defaultConfig.
        return PresetApiImpl(Config.defaultConfig(scope.get()))
    }
}

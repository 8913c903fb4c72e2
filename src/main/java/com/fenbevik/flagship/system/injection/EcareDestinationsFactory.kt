/*
 * Builds the EcareDestinations binding for Koin as a plain EcareDestinationsImpl, so callers
 * depend only on the interface.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.ecare.EcareDestinations
import com.fenbevik.flagship.ui.navigation.ecare.EcareDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EcareDestinationsFactory : Function2<Scope, DefinitionParameters, EcareDestinations> {
    /**
     * Neither the scope nor the parameters are read, and every call constructs a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EcareDestinations {
        return EcareDestinationsImpl()
    }
}

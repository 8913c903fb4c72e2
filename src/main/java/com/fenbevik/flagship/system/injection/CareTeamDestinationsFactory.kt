/*
 * Provides the CareTeamDestinations binding as a new CareTeamDestinationsImpl with no
 * dependencies. The scope and parameters are ignored, so each invocation returns a separate
 * instance.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.careteam.CareTeamDestinations
import com.fenbevik.flagship.ui.navigation.careteam.CareTeamDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CareTeamDestinationsFactory : Function2<Scope, DefinitionParameters, CareTeamDestinations> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CareTeamDestinations {
        return CareTeamDestinationsImpl()
    }
}

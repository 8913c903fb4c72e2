/*
 * Provides the ProfileDestinations binding as a new ProfileDestinationsImpl built without
 * dependencies. The scope and the injection parameters are both unused, so every invocation
 * returns a new instance.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.profile.ProfileDestinations
import com.fenbevik.flagship.ui.navigation.profile.ProfileDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileDestinationsFactory : Function2<Scope, DefinitionParameters, ProfileDestinations> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProfileDestinations {
        return ProfileDestinationsImpl()
    }
}

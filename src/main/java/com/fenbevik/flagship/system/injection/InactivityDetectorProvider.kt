/*
 * Builds the inactivity detector for Koin from the auth repository, analytics tracker and
 * configuration service found in the scope, and returns it as the InactivityDetector interface.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.tracker.Analytics
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.coreui.utils.interaction.InactivityDetector
import com.fenbevik.flagship.coreui.utils.interaction.InactivityDetectorImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object InactivityDetectorProvider: Function2<Scope, DefinitionParameters, InactivityDetector> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InactivityDetector {
        // Definition parameters are ignored; the three arguments are resolved left to right.
        return InactivityDetectorImpl(scope.get<AuthRepository>(), scope.get<Analytics>(), scope.get<ConfigurationService>())
    }
}

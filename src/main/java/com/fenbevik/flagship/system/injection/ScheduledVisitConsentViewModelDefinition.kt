/*
 * Supplies ScheduledVisitConsentViewModel to Koin by resolving the auth, app-state and eCare
 * repositories from the scope passed in. The three lookups happen in the order written.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.scheduled.ScheduledVisitConsentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduledVisitConsentViewModelDefinition : Function2<Scope, DefinitionParameters, ScheduledVisitConsentViewModel> {
    /**
     * No caching happens here, so repeated calls give separate view models that share whatever
     * repository instances the scope returns. A missing binding throws before the constructor
     * runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ScheduledVisitConsentViewModel = ScheduledVisitConsentViewModel(  authRepository = scope.get<AuthRepository>(  ),
    appStateRepository = scope.get<AppStateRepository>(  ),
    eCareRepository = scope.get<ECareRepository>(  ),
    )
}

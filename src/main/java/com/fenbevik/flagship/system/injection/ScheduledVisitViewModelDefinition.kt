/*
 * Builds ScheduledVisitViewModel from the Koin scope. It pairs the Android Application with the
 * auth and app-state repositories, the TwilioClient and the ECareRepository, all looked up at the
 * moment invoke runs.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.model.ecare.TwilioClient
import com.fenbevik.flagship.ui.ecare.scheduled.ScheduledVisitViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduledVisitViewModelDefinition : Function2<Scope, DefinitionParameters, ScheduledVisitViewModel> {
    /**
     * androidApplication() only works if the Application was given to Koin at startup, and throws
     * otherwise. The four typed lookups run left to right, so the first missing binding aborts
     * construction. Named arguments tie each value to a constructor parameter by name.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ScheduledVisitViewModel = ScheduledVisitViewModel(  application = scope.androidApplication(),
    authRepository = scope.get<AuthRepository>(  ),
    appStateRepository = scope.get<AppStateRepository>(  ),
    twilioClient = scope.get<TwilioClient>(  ),
    eCareRepository = scope.get<ECareRepository>(  ),
    )
}

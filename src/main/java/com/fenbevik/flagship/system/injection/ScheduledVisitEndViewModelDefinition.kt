/*
 * Koin definition for ScheduledVisitEndViewModel that resolves the auth repository and the
 * app-state repository from the given scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.ecare.scheduled.ScheduledVisitEndViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduledVisitEndViewModelDefinition : Function2<Scope, DefinitionParameters, ScheduledVisitEndViewModel> {
    /**
     * The app-state repository is passed under the constructor parameter name stateRepo, not
     * appStateRepository. Any change to that name must be made here as well.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ScheduledVisitEndViewModel = ScheduledVisitEndViewModel(  authRepository = scope.get<AuthRepository>(  ),
    stateRepo = scope.get<AppStateRepository>(  ),
    )
}

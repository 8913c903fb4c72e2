/*
 * Builds a ReasonForVisitSheetViewModel on demand by pulling its two repositories out of the Koin
 * scope it is called with; the object's shape matches Koin's definition lambda, so it can stand in
 * for one.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.ui.careteam.ReasonForVisitSheetViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReasonForVisitSheetViewModelDefinition : Function2<Scope, DefinitionParameters, ReasonForVisitSheetViewModel> {
    /**
     * Each call returns a new instance, and the parameters argument is never read. If
     * AuthRepository or AppStateRepository has no definition, scope.get throws and no view model
     * is built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReasonForVisitSheetViewModel = ReasonForVisitSheetViewModel(  authRepo = scope.get<AuthRepository>(  ),
    appStateRepo = scope.get<AppStateRepository>(  ),
    )
}

/*
 * Supplies Koin with a new on-demand post-visit view model each time it is asked, built from three
 * repositories looked up in the requesting scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.ecarevisit.postvisit.ECareOnDemandPostVisitViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ECareOnDemandPostVisitViewModelFactory : Function2<Scope, DefinitionParameters, ECareOnDemandPostVisitViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareOnDemandPostVisitViewModel {
        // A missing definition for any of the three types makes the lookup throw before the
        // constructor runs.
        return ECareOnDemandPostVisitViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<ECareRepository>()
        )
    }
}

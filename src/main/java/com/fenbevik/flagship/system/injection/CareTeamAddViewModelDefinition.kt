/*
 * Builds CareTeamAddViewModel for Koin, pulling the auth, app-state and care-team repositories
 * from the requesting scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.careteam.CareTeamRepository
import com.fenbevik.flagship.ui.careteam.CareTeamAddViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CareTeamAddViewModelDefinition : Function2<Scope, DefinitionParameters, CareTeamAddViewModel> {
    /**
     * Each get resolves by type, so the scope's current CareTeamRepository binding is what gets
     * injected; an unbound type throws on creation, not at app start.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CareTeamAddViewModel =
        CareTeamAddViewModel(
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<CareTeamRepository>(),
        )
}

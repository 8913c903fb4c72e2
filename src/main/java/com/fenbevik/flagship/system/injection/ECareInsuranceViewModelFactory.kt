/*
 * Resolves the configuration service and three repositories from the Koin scope and hands them to
 * a new insurance view model on every invocation.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.model.ecare.ECareRepository
import com.fenbevik.flagship.ui.ecare.insurance.ECareInsuranceViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ECareInsuranceViewModelFactory : Function2<Scope, DefinitionParameters, ECareInsuranceViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ECareInsuranceViewModel {
        // Arguments are positional, so their order must track the constructor; the passed
        // DefinitionParameters are never read.
        return ECareInsuranceViewModel(
            scope.get<ConfigurationService>(),
            scope.get<AuthRepository>(),
            scope.get<AppStateRepository>(),
            scope.get<ECareRepository>()
        )
    }
}

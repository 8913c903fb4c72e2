/*
 * Creates a PhreesiaWebViewModel for Koin by pulling its four dependencies from the calling scope;
 * the definition parameters go unused.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.FileStorage
import com.fenbevik.flagship.ui.common.navigation.phreesia.PhreesiaWebViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PhreesiaWebViewModelProvider : Function2<Scope, DefinitionParameters, PhreesiaWebViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PhreesiaWebViewModel {
        // Arguments follow the constructor order, and each type needs a Koin definition or
        // scope.get throws when this model is resolved.
        return PhreesiaWebViewModel(
                scope.get<AuthRepository>(),
                scope.get<AppStateRepository>(),
                scope.get<ConnectivityDetector>(),
                scope.get<FileStorage>()
        )
    }
}

/*
 * Creates HealthDataHistoryViewModel for Koin, needing only the auth and app-state repositories
 * from the calling Scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.data.HealthDataHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ObjectPropertyName")
internal object HealthDataHistoryViewModelFactory : (Scope, DefinitionParameters) -> HealthDataHistoryViewModel {

    /**
     * Named arguments keep this mapping correct whatever order the constructor declares its
     * parameters in.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters) = HealthDataHistoryViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get()
    )

}

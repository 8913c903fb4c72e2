/*
 * Assembles a HealthDataViewModel for Koin from four repositories resolved out of the calling
 * Scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.myhealth.data.HealthDataViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ObjectPropertyName")
internal object HealthDataViewModelFactory : (Scope, DefinitionParameters) -> HealthDataViewModel {

    /**
     * If any of the four types has no definition visible from this scope, Koin throws before the
     * constructor runs, so no partly built view model escapes.
     */
    override operator fun invoke(scope: Scope, it: DefinitionParameters) = HealthDataViewModel(
        authRepository = scope.get(),
        appStateRepository = scope.get(),
        healthRecordsRepository = scope.get(),
        userProfileRepository = scope.get()
    )

}

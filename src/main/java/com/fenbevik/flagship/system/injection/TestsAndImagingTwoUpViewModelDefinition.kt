/*
 * Builds the tests-and-imaging two-up view model for Koin from two scope-resolved dependencies and
 * ignores the definition parameters.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.testsandimaging.twoup.TestsAndImagingTwoUpViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TestsAndImagingTwoUpViewModelDefinition
    : (Scope, DefinitionParameters) -> TestsAndImagingTwoUpViewModel {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TestsAndImagingTwoUpViewModel {
        // Each scope.get() infers its type from the named parameter it fills; a missing binding
        // makes Koin throw.
        return TestsAndImagingTwoUpViewModel(
            authenticationRepository = scope.get(),
            appStateRepository = scope.get(),
        )
    }
}

/*
 * Builds the mammogram questionnaire view model for Koin, resolving a context and four other
 * dependencies from the scope and leaving the definition parameters unused.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.findcare.testsandimaging.mammogramquestionnaire.MammogramQuestionnaireViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MammogramQuestionnaireViewModelDefinition : (Scope, DefinitionParameters) -> MammogramQuestionnaireViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MammogramQuestionnaireViewModel {
        // The context comes from the scope like the other dependencies, so a Context binding must
        // be registered or Koin throws.
        return MammogramQuestionnaireViewModel(
            context = scope.get(),
            authenticationRepository = scope.get(),
            appStateRepository = scope.get(),
            myChartUrls = scope.get(),
            healthRecords = scope.get(),
        )
    }
}

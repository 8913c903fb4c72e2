/*
 * Builds the ChatSurveyDestinations binding for Koin as a plain ChatSurveyDestinationsImpl, which
 * keeps the concrete type behind its interface.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.cachatsurvey.ChatSurveyDestinations
import com.fenbevik.flagship.ui.navigation.cachatsurvey.ChatSurveyDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChatSurveyDestinationsFactory : Function2<Scope, DefinitionParameters, ChatSurveyDestinations> {
    /**
     * Takes nothing from the scope or the parameters, and each call constructs a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChatSurveyDestinations {
        return ChatSurveyDestinationsImpl()
    }
}

/*
 * Supplies Koin with the chat survey API, built only from the default config, so unlike the other
 * API definitions it takes no token executor.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.ChatSurveyApi
import com.fenbevik.flagship.model.api.ChatSurveyApiImpl
import org.koin.core.definition.Definition

val ChatSurveyApiDefinition: Definition<ChatSurveyApi> = {
    ChatSurveyApiImpl(
        Config.defaultConfig(
            configurationService = get()
        )
    )
}

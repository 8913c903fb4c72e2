/*
 * Supplies Koin with a Retrofit chat message API, built from the default config and the token
 * executor registered under the qualifier "auth_executor".
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.ChatMessageApi
import com.fenbevik.flagship.model.api.RetrofitChatApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val ChatMessageApiDefinition: Definition<ChatMessageApi> = {
    RetrofitChatApi(
        configuration = Config.defaultConfig(configurationService = get()),
        tokenApiExecutor = get(named("auth_executor"))
    )
}

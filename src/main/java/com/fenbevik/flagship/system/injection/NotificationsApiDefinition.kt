/*
 * Supplies Koin with a Retrofit notifications API. Resolution fails at runtime if no configuration
 * service or no executor qualified "auth_executor" is registered.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.NotificationsApi
import com.fenbevik.flagship.model.api.RetrofitNotificationApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val NotificationsApiDefinition: Definition<NotificationsApi> = {
    RetrofitNotificationApi(
        configuration = Config.defaultConfig(configurationService = get()),
        tokenApiExecutor = get(named("auth_executor"))
    )
}

/*
 * Supplies NotificationPreferencesApi as a RetrofitNotificationPreferencesApi using the default
 * Config and the "auth_executor" executor; every invocation constructs a new instance.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.NotificationPreferencesApi
import com.fenbevik.flagship.model.api.RetrofitNotificationPreferencesApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object NotificationPreferencesApiDefinition : Function2<Scope, DefinitionParameters, NotificationPreferencesApi> {
    /**
     * DefinitionParameters is accepted only to fit Koin's definition signature and is never read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationPreferencesApi {
        return RetrofitNotificationPreferencesApi(
            Config.defaultConfig(scope.get()),
            scope.get(qualifier = named("auth_executor"))
        )
    }
}

/*
 * Supplies Koin with a Retrofit privacy API built like the other API definitions, from the default
 * config and the "auth_executor" token executor.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.PrivacyApi
import com.fenbevik.flagship.model.api.RetrofitPrivacyApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val PrivacyApiDefinition: Definition<PrivacyApi> = {
    RetrofitPrivacyApi(
        configuration = Config.defaultConfig(configurationService = get()),
        tokenApiExecutor = get(named("auth_executor"))
    )
}

/*
 * Supplies Koin with a Retrofit CaOnboarding API, where get() pulls the configuration service from
 * the container and named selects the executor registered as "auth_executor".
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.CaOnboardingApi
import com.fenbevik.flagship.model.api.RetrofitCaOnboardingApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val CaOnboardingApiDefinition: Definition<CaOnboardingApi> = {
    RetrofitCaOnboardingApi(
        configuration = Config.defaultConfig(configurationService = get()),
        tokenApiExecutor = get(named("auth_executor"))
    )
}

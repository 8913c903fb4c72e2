/*
 * Supplies Koin with a Retrofit billing API. The qualifier matters because an unqualified get()
 * would look for an executor registered without a name instead.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.BillingApi
import com.fenbevik.flagship.model.api.RetrofitBillingApi
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val BillingApiDefinition: Definition<BillingApi> = {
    RetrofitBillingApi(
        configuration = Config.defaultConfig(configurationService = get()),
        tokenApiExecutor = get(named("auth_executor"))
    )
}

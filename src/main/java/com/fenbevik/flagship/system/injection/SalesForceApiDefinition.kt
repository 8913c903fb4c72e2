/*
 * Builds SalesForceApi on RetrofitSalesForceApi with the default Config and the
 * "salesforce_executor" executor, the only definition here that uses that qualifier.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.RetrofitSalesForceApi
import com.fenbevik.flagship.model.api.SalesForceApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SalesForceApiDefinition : Function2<Scope, DefinitionParameters, SalesForceApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SalesForceApi {
        return RetrofitSalesForceApi(
            Config.defaultConfig(scope.get()),
            scope.get(qualifier = named("salesforce_executor"))
        )
    }
}

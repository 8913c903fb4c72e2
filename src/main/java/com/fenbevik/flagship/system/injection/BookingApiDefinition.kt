/*
 * Creates BookingApi as a RetrofitBookingApi from the default Config and the "auth_executor"
 * executor, the same pair used by ScheduleApiDefinition and AvailabilityApiDefinition.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.coreapi.injection.Config
import com.fenbevik.flagship.model.api.BookingApi
import com.fenbevik.flagship.model.api.RetrofitBookingApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BookingApiDefinition : Function2<Scope, DefinitionParameters, BookingApi> {
    /**
     * Each invocation constructs a fresh RetrofitBookingApi; whether one is shared depends on how
     * the definition is registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BookingApi {
        return RetrofitBookingApi(
            Config.defaultConfig(scope.get()),
            scope.get(qualifier = named("auth_executor"))
        )
    }
}

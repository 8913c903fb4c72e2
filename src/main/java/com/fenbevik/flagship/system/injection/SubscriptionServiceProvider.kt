/*
 * Supplies Koin with the subscription service, built as SubscriptionServiceImpl around the scope's
 * AWSDK object; ECareRepositoryProvider requests it as one of its services.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.ecare.SubscriptionService
import com.fenbevik.flagship.model.ecare.SubscriptionServiceImpl
import com.americanwell.sdk.AWSDK
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SubscriptionServiceProvider: Function2<Scope, DefinitionParameters, SubscriptionService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubscriptionService {
        return SubscriptionServiceImpl(scope.get<AWSDK>())
    }
}

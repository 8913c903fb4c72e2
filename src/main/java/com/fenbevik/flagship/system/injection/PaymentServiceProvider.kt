/*
 * Supplies Koin with the payment service by wrapping the scope's AWSDK object in
 * PaymentServiceImpl; ECareRepositoryProvider resolves it as its last constructor argument.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.ecare.PaymentService
import com.fenbevik.flagship.model.ecare.PaymentServiceImpl
import com.americanwell.sdk.AWSDK
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PaymentServiceProvider: Function2<Scope, DefinitionParameters, PaymentService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentService {
        return PaymentServiceImpl(scope.get<AWSDK>())
    }
}

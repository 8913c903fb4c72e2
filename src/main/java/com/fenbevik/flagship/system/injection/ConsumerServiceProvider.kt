/*
 * Exposes the consumer service interface to Koin, backed by an implementation built on the AWSDK
 * object resolved from the scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.ecare.ConsumerService
import com.fenbevik.flagship.model.ecare.ConsumerServiceImpl
import com.americanwell.sdk.AWSDK
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ConsumerServiceProvider: Function2<Scope, DefinitionParameters, ConsumerService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ConsumerService {
        // Definition parameters are unused.
        return ConsumerServiceImpl(scope.get<AWSDK>())
    }
}

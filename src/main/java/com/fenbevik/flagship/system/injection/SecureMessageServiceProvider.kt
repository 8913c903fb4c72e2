/*
 * Exposes the secure message service to Koin, building its implementation around the scope's AWSDK
 * object.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.ecare.SecureMessageService
import com.fenbevik.flagship.model.ecare.SecureMessageServiceImpl
import com.americanwell.sdk.AWSDK
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SecureMessageServiceProvider: Function2<Scope, DefinitionParameters, SecureMessageService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SecureMessageService {
        // Callers see only the interface, so swapping the implementation touches only this line.
        return SecureMessageServiceImpl(scope.get<AWSDK>())
    }
}

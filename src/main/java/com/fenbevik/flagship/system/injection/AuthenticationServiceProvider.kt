/*
 * Wraps the AWSDK object in the app's authentication service, so Koin can hand out the interface
 * rather than the implementation.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.ecare.AuthenticationService
import com.fenbevik.flagship.model.ecare.AuthenticationServiceImpl
import com.americanwell.sdk.AWSDK
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AuthenticationServiceProvider : Function2<Scope, DefinitionParameters, AuthenticationService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthenticationService {
        // Needs an AWSDK definition in the scope.
        return AuthenticationServiceImpl(scope.get<AWSDK>())
    }
}

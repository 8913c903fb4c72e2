/*
 * Supplies Koin with the practice providers service, an implementation wrapping the AWSDK object
 * resolved from the calling scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.ecare.PracticeProvidersService
import com.fenbevik.flagship.model.ecare.PracticeProvidersServiceImpl
import com.americanwell.sdk.AWSDK
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PracticeProvidersServiceProvider: Function2<Scope, DefinitionParameters, PracticeProvidersService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PracticeProvidersService {
        // Each invoke resolves AWSDK anew; whether instances are shared depends on how AWSDK is
        // registered.
        return PracticeProvidersServiceImpl(scope.get<AWSDK>())
    }
}

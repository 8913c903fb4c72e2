/*
 * Supplies Koin with the visit service by wrapping the scope's AWSDK object in VisitServiceImpl,
 * following the same pattern as the other ecare service providers.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.ecare.VisitService
import com.fenbevik.flagship.model.ecare.VisitServiceImpl
import com.americanwell.sdk.AWSDK
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object VisitServiceProvider: Function2<Scope, DefinitionParameters, VisitService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VisitService {
        return VisitServiceImpl(scope.get<AWSDK>())
    }
}

/*
 * Supplies Koin with the pharmacy service by wrapping the scope's AWSDK object in
 * PharmacyServiceImpl; any definition parameters passed in are ignored.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.ecare.PharmacyService
import com.fenbevik.flagship.model.ecare.PharmacyServiceImpl
import com.americanwell.sdk.AWSDK
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PharmacyServiceProvider: Function2<Scope, DefinitionParameters, PharmacyService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PharmacyService {
        return PharmacyServiceImpl(scope.get<AWSDK>())
    }
}

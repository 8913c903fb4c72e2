/*
 * Acts as a Koin definition function, so this object can be passed wherever Koin expects a factory
 * lambda.
 */
package com.fenbevik.flagship.system.injection

import com.americanwell.sdk.AWSDK
import com.americanwell.sdk.AWSDKFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AwsdkProvider : Function2<Scope, DefinitionParameters, AWSDK> {
    /**
     * Provides the AWSDK instance for the Koin application's Android application.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AWSDK {
        // Definition parameters are ignored; only the scope's Android application is passed to the
        // factory.
        val awsdk: AWSDK = AWSDKFactory.getAWSDK(scope.androidApplication())

        return awsdk
    }
}

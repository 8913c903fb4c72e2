/*
 * Koin definition that creates a TwilioClient bound to the Android Application.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.ecare.TwilioClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TwilioClientDefinition : Function2<Scope, DefinitionParameters, TwilioClient> {
  override operator fun invoke(scope: Scope, it: DefinitionParameters): TwilioClient {
    // androidApplication() reads the Application registered with Koin, so Koin must have been
    // started with an Android context.
    return TwilioClient(scope.androidApplication())
  }
}

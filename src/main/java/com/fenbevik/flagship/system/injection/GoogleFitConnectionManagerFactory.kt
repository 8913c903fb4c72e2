/*
 * Builds the GoogleFitConnectionManager binding for Koin from the Android Application held by the
 * scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.googlefit.GoogleFitConnectionManager
import com.fenbevik.flagship.model.googlefit.GoogleFitConnectionManagerImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GoogleFitConnectionManagerFactory :
    Function2<Scope, DefinitionParameters, GoogleFitConnectionManager> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GoogleFitConnectionManager {
        // androidApplication() needs Koin to have been started with an Android context, or Koin
        // throws at this call. Definition parameters are not read.
        return GoogleFitConnectionManagerImpl(scope.androidApplication())
    }
}

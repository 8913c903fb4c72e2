/*
 * Creates the EpicNotifier binding for Koin as an EpicNotifierImpl built on the Android context
 * the scope holds.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.model.notifications.EpicNotifierImpl
import com.fenbevik.flagship.system.notification.EpicNotifier
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EpicNotifierFactory : Function2<Scope, DefinitionParameters, EpicNotifier> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EpicNotifier {
        // androidContext() fails unless Koin was started with an Android context.
        return EpicNotifierImpl(scope.androidContext())
    }
}

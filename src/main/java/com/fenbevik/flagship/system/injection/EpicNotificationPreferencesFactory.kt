/*
 * Creates the EpicNotificationPreferences binding for Koin, backed by an
 * EpicNotificationPreferencesImpl built from the scope's Android context.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.system.notification.EpicNotificationPreferences
import com.fenbevik.flagship.system.notification.EpicNotificationPreferencesImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EpicNotificationPreferencesFactory :
    Function2<Scope, DefinitionParameters, EpicNotificationPreferences> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EpicNotificationPreferences {
        // Only the context is read, and definition parameters are ignored. Koin throws here if no
        // Android context was registered at startup.
        return EpicNotificationPreferencesImpl(scope.androidContext())
    }
}

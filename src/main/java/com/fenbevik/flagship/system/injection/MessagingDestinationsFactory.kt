/*
 * Builds the MessagingDestinations binding for Koin as a plain MessagingDestinationsImpl, so
 * callers are tied only to the interface.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.ui.navigation.messaging.MessagingDestinations
import com.fenbevik.flagship.ui.navigation.messaging.MessagingDestinationsImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MessagingDestinationsFactory : Function2<Scope, DefinitionParameters, MessagingDestinations> {
    /**
     * The scope and parameters go unused, and each invocation returns a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MessagingDestinations {
        return MessagingDestinationsImpl()
    }
}

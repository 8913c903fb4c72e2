/*
 * Supplies FindCareDestinations lazily to any holder of Android component callbacks, looking it up
 * in Koin's root scope each time it is invoked rather than caching it. The optional qualifier and
 * parameter function are passed straight through to choose among definitions and build the
 * instance.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import android.content.ComponentCallbacks
import com.fenbevik.flagship.ui.navigation.findcare.FindCareDestinations
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [FindCareDestinations] from the Koin root scope.
 */
class FindCareDestinationsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : () -> FindCareDestinations {

    override fun invoke(): FindCareDestinations {
        val koin: Koin = callbacks.getKoin()
        return koin.rootScope.get(FindCareDestinations::class, qualifier, function)
    }
}

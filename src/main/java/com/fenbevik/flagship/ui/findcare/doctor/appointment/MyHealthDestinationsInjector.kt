/*
 * Defers fetching MyHealthDestinations until invoked, then resolves it from Koin's root scope via
 * the component callbacks, with no caching between calls. The qualifier and parameter function,
 * either of which may be null, go through to the lookup unchanged.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import android.content.ComponentCallbacks
import com.fenbevik.flagship.ui.navigation.myhealth.MyHealthDestinations
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [MyHealthDestinations] from the Koin root scope.
 */
class MyHealthDestinationsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> DefinitionParameters)?
) : () -> MyHealthDestinations {

    override fun invoke(): MyHealthDestinations {
        val koin: Koin = callbacks.getKoin()
        return koin.rootScope.get(MyHealthDestinations::class, qualifier, function)
    }
}

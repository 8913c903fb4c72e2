/*
 * Koin definitions for the shared UI layer: the login destinations every screen can reach.
 */
package com.fenbevik.flagship.coreui.injection

import com.fenbevik.flagship.coreui.navigation.destinations.LoginDestinations
import com.fenbevik.flagship.coreui.navigation.destinations.LoginDestinationsImpl
import org.koin.dsl.module

val coreUiModule = module {
    single<LoginDestinations> { LoginDestinationsImpl() }
}

/*
 * The app's EcareDestinations, registered in Koin by system/injection.
 */
package com.fenbevik.flagship.ui.navigation.ecare

class EcareDestinationsImpl : EcareDestinations

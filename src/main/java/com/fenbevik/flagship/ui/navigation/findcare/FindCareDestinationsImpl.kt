/*
 * The app's FindCareDestinations, registered in Koin by system/injection.
 */
package com.fenbevik.flagship.ui.navigation.findcare

class FindCareDestinationsImpl : FindCareDestinations

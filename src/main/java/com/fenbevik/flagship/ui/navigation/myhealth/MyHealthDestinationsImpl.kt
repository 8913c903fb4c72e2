/*
 * The app's MyHealthDestinations, registered in Koin by system/injection.
 */
package com.fenbevik.flagship.ui.navigation.myhealth

class MyHealthDestinationsImpl : MyHealthDestinations

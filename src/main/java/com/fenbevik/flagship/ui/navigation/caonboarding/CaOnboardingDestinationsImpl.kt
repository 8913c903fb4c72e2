/*
 * The app's CaOnboardingDestinations, registered in Koin by system/injection.
 */
package com.fenbevik.flagship.ui.navigation.caonboarding

class CaOnboardingDestinationsImpl : CaOnboardingDestinations

/*
 * Navigation into and within care-advocate onboarding; its screens are not in the build, so it declares no routes yet.
 */
package com.fenbevik.flagship.ui.navigation.caonboarding

interface CaOnboardingDestinations

/*
 * Navigation into and within eCare; its screens are not in the build, so it declares no routes yet.
 */
package com.fenbevik.flagship.ui.navigation.ecare

interface EcareDestinations

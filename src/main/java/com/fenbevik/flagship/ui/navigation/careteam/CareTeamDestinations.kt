/*
 * Navigation into and within the care team; its screens are not in the build, so it declares no routes yet.
 */
package com.fenbevik.flagship.ui.navigation.careteam

interface CareTeamDestinations

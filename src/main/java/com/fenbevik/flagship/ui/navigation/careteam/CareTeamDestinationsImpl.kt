/*
 * The app's CareTeamDestinations, registered in Koin by system/injection.
 */
package com.fenbevik.flagship.ui.navigation.careteam

class CareTeamDestinationsImpl : CareTeamDestinations

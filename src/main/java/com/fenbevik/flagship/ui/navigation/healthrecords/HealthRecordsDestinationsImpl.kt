/*
 * The app's HealthRecordsDestinations, registered in Koin by system/injection.
 */
package com.fenbevik.flagship.ui.navigation.healthrecords

class HealthRecordsDestinationsImpl : HealthRecordsDestinations

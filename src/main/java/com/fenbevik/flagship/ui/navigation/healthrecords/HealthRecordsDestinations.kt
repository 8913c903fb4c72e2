/*
 * Navigation into and within health records; its screens are not in the build, so it declares no routes yet.
 */
package com.fenbevik.flagship.ui.navigation.healthrecords

interface HealthRecordsDestinations

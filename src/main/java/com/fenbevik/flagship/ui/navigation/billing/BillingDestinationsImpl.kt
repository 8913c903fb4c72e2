/*
 * The app's BillingDestinations, registered in Koin by system/injection.
 */
package com.fenbevik.flagship.ui.navigation.billing

class BillingDestinationsImpl : BillingDestinations

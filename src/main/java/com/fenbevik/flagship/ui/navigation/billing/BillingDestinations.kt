/*
 * Navigation into and within billing; its screens are not in the build, so it declares no routes yet.
 */
package com.fenbevik.flagship.ui.navigation.billing

interface BillingDestinations

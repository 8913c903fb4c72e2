/*
 * The app's CareAdvocateMessageDestinations, registered in Koin by system/injection.
 */
package com.fenbevik.flagship.ui.navigation.camessage

class CareAdvocateMessageDestinationsImpl : CareAdvocateMessageDestinations

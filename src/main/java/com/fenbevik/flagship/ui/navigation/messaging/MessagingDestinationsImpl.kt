/*
 * The app's MessagingDestinations, registered in Koin by system/injection.
 */
package com.fenbevik.flagship.ui.navigation.messaging

class MessagingDestinationsImpl : MessagingDestinations

/*
 * Navigation into and within messaging; its screens are not in the build, so it declares no routes yet.
 */
package com.fenbevik.flagship.ui.navigation.messaging

interface MessagingDestinations

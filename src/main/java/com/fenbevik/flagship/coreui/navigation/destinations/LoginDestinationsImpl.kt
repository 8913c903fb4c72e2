/*
 * LoginDestinations over BaseDestinationsImpl: login starts from the app's launcher screen.
 */
package com.fenbevik.flagship.coreui.navigation.destinations

class LoginDestinationsImpl : BaseDestinationsImpl(), LoginDestinations

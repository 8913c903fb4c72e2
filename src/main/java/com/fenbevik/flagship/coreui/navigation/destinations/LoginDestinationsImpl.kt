/*
 * LoginDestinations over BaseDestinationsImpl: login is the login screen (LoginActivity).
 */
package com.fenbevik.flagship.coreui.navigation.destinations

class LoginDestinationsImpl : BaseDestinationsImpl(), LoginDestinations

/*
 * Marker for the states a screen's view model publishes; each screen declares its own states.
 */
package com.fenbevik.flagship.common.corelifecycle.viewmodel

interface BaseState

/*
 * Navigation into and within find care; its screens are not in the build, so it declares no routes yet.
 */
package com.fenbevik.flagship.ui.navigation.findcare

interface FindCareDestinations

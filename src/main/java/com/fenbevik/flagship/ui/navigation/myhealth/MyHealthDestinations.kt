/*
 * Navigation into and within my health; its screens are not in the build, so it declares no routes yet.
 */
package com.fenbevik.flagship.ui.navigation.myhealth

interface MyHealthDestinations

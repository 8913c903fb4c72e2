/*
 * An activity with the app's bottom navigation bar, which its screens show or hide.
 */
package com.fenbevik.flagship.ui.common.navigation

interface NavBarNavigationHost {
    fun setNavBarVisibility(visible: Boolean)
}

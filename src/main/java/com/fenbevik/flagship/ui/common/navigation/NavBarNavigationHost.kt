/*
 * A host with a bottom navigation bar that its screens may hide (e.g. the booking review) and
 * show again.
 */
package com.fenbevik.flagship.ui.common.navigation

interface NavBarNavigationHost {
    fun setNavBarVisibility(visible: Boolean)
}

/*
 * A host activity with a bottom navigation bar, which its screens may hide or show again.
 */
package com.fenbevik.flagship.ui.common.navigation

interface NavBarNavigationHost {

    fun setNavBarVisibility(visible: Boolean)
}

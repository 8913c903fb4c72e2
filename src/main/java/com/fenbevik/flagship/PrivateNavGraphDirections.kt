/*
 * Directions of the signed-in app's navigation graph (res/xml/nav_graph_private.xml) that any of
 * its screens may take: its global actions.
 */
package com.fenbevik.flagship

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class PrivateNavGraphDirections private constructor() {
    companion object {
        fun actionNavGraphFindcareFindDoctor(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nav_graph_findcare_find_doctor)
    }
}

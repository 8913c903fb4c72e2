/*
 * Hosts the person picker (nav_graph_person_selection), started for a result; the intent extras
 * are the picker's arguments.
 */
package com.fenbevik.flagship.ui.navigation.personselection

import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.coreui.navigation.DebuggableNavigationHost
import kotlin.reflect.KClass

class PersonSelectionNavigationHost : DebuggableNavigationHost<BaseState, PersonSelectionNavigationViewModel>() {

    override val viewModelClass: KClass<PersonSelectionNavigationViewModel> = PersonSelectionNavigationViewModel::class

    override fun setupNavigation(navHostFragment: NavHostFragment) {
        navHostFragment.navController.setGraph(R.xml.nav_graph_person_selection, intent.extras)
    }
}

/*
 * The app's MyHealthDestinations, registered in Koin by system/injection.
 */
package com.fenbevik.flagship.ui.navigation.myhealth

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.ui.myhealth.visits.VisitsFragment

class MyHealthDestinationsImpl : MyHealthDestinations {

    override fun startVisitsForResult(fragment: Fragment, person: Person, returnTo: Int, initialTab: VisitsFragment.VisitType) {
        // Uses the NavController of the nav host that holds the fragment, so the visits screen
        // opens in that host's graph, and navigate throws if that graph cannot reach
        // visitsFragment. The bundle keys are the arguments the visits screen reads, so renaming a
        // key on either side breaks the other.
        NavHostFragment.findNavController(fragment).navigate(
            R.id.visitsFragment,
            bundleOf("person" to person, "returnTo" to returnTo, "initialTab" to initialTab)
        )
    }
}

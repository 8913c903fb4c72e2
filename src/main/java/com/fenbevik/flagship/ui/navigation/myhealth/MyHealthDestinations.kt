/*
 * Navigation into and within my health.
 */
package com.fenbevik.flagship.ui.navigation.myhealth

import androidx.fragment.app.Fragment
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.ui.myhealth.visits.VisitsFragment

interface MyHealthDestinations {

    /** The person's visits on the given tab; returnTo tells the visits screen where it was opened from. */
    fun startVisitsForResult(fragment: Fragment, person: Person, returnTo: Int, initialTab: VisitsFragment.VisitType)
}

/*
 * The visits screen of my health, which the first commit does not hold: only the tab type that its
 * callers name.
 */
package com.fenbevik.flagship.ui.myhealth.visits

import androidx.fragment.app.Fragment

class VisitsFragment : Fragment() {

    enum class VisitType { Upcoming }
}

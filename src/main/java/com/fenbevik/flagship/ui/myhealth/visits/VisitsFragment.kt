/*
 * The visits screen of my health: the person's visits (the "person" argument) from their health
 * records, upcoming on one tab and past on the other; it opens on the "initialTab" argument.
 */
package com.fenbevik.flagship.ui.myhealth.visits

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.coreui.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import java.time.LocalDateTime
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The visits of one person, split over two tabs; the tab's position alone decides which visits are
 * drawn, and the list is rebuilt from the view model's latest value each time.
 */
class VisitsFragment : BaseFragment() {

    /**
     * Each value's ordinal is used as a tab position, so Upcoming must stay first and Past second,
     * matching the tab order in the layout.
     */
    enum class VisitType { Upcoming, Past }

    override val layoutResource = R.layout.fragment_visits

    private val model: VisitsViewModel by viewModel()
    private lateinit var tabs: TabLayout

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.visits_title, false)
        tabs = requireView().findViewById(R.id.visits_tabs)
        // The initial tab is picked before the listener is added, so this selection does not call
        // showVisits. A missing "initialTab" argument fails the cast, and a missing tab fails the
        // `!!`.
        tabs.getTabAt((requireArguments().getSerializable("initialTab") as VisitType).ordinal)!!.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showVisits()
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // A missing "person" argument throws here. The load runs on every setup of the view.
        model.loadVisits(requireArguments().getParcelable<Person>("person")!!)
    }

    override fun setupBindings() {
        // Each new visits list redraws the currently selected tab.
        observeNotNull(model.visits) { showVisits() }
    }

    /** The visits of the selected tab: upcoming ones start from now on. */
    private fun showVisits() {
        val upcoming = tabs.selectedTabPosition == VisitType.Upcoming.ordinal
        val now = LocalDateTime.now()
        val list = requireView().findViewById<LinearLayout>(R.id.visits_list)
        list.removeAllViews()
        // A visit counts as upcoming when its start is not before now. With now at 10:00, a start
        // at 10:00 lands on Upcoming and one at 09:59 on Past. A null list draws nothing. A start
        // that is not an ISO local date-time makes parse throw.
        model.visits.value.orEmpty().filter { !LocalDateTime.parse(it.resource.start).isBefore(now) == upcoming }.forEach { visit ->
            list.addView(TextView(requireContext()).apply {
                // The T between the ISO date and time becomes a space. listOfNotNull drops a null
                // description or provider name, so no blank line appears for them.
                text = listOfNotNull(visit.resource.start.replace('T', ' '), visit.resource.description, visit.provider?.name)
                    .joinToString("\n")
            })
        }
    }
}

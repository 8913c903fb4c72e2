/*
 * The care-team page (the home host's care-team item), in its shortest form: the first visit
 * opens the intro; the page lists the user's care team with a "book" button per provider, which
 * opens the reason-for-visit sheet; "add" opens the add-to-care-team sheet, or, once the user chose
 * not to see it again, the doctor search.
 */
package com.fenbevik.flagship.ui.careteam

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.BaseFragment
import com.fenbevik.flagship.ui.common.navigation.NavBarNavigationHost
import com.fenbevik.flagship.ui.navigation.findcare.FindCareDestinations
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CareTeamPageFragment : BaseFragment() {

    override val layoutResource = R.layout.fragment_care_team_page

    private val model: CareTeamPageViewModel by viewModel()
    private val findCareDestinations: FindCareDestinations by inject()

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.care_team_title, false)
        (activity as? NavBarNavigationHost)?.setNavBarVisibility(true)
        if (model.shouldShowIntro()) {
            findNavController().navigate(CareTeamPageFragmentDirections.actionGoToIntroCareTeam())
        }
        requireView().findViewById<Button>(R.id.care_team_add).setOnDebouncedClickListener {
            if (model.shouldShowAddCareTeamInfoSheet()) findNavController().navigate(R.id.careTeamAddBottomSheet)
            else findCareDestinations.startFindCareByTextSearch(this)
        }
        model.loadCareTeam()
    }

    override fun setupBindings() {
        observeNotNull(model.careTeam) { providers ->
            val list = requireView().findViewById<LinearLayout>(R.id.care_team_providers)
            list.removeAllViews()
            providers.forEach { provider ->
                list.addView(Button(requireContext()).apply {
                    text = getString(R.string.care_team_book) + ": " + provider.fullName
                    setOnDebouncedClickListener {
                        findNavController().navigate(R.id.action_goToSelectVisitReason,
                            ReasonForVisitBottomSheetArgs(isNewPatient = false, npi = provider.npi).toBundle())
                    }
                })
            }
        }
    }
}

/*
 * The find-doctor text search (from the find-care home, and the add-to-care-team sheet's
 * search), in its shortest form: the typed text searches doctors by name or specialty, and a doctor
 * found opens the reason-for-visit sheet as a new patient.
 */
package com.fenbevik.flagship.ui.findcare.doctor.search

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.navigation.fragment.findNavController
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.BaseFragment
import com.fenbevik.flagship.ui.careteam.ReasonForVisitBottomSheetArgs
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Builds its result buttons in code rather than through an adapter, so each new result set
 * replaces the previous buttons.
 */
class FindDoctorTextSearchFragment : BaseFragment() {

    override val layoutResource = R.layout.fragment_find_doctor_text_search

    private val model: FindDoctorTextSearchViewModel by viewModel()

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.find_doctor_title, false)
        // Runs a search only for the keyboard's search action, and returns true only then, so that
        // action is consumed and any other editor action keeps its default handling.
        requireView().findViewById<EditText>(R.id.find_doctor_query).setOnEditorActionListener { query, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) model.search(query.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    override fun setupBindings() {
        observeNotNull(model.providers) { providers ->
            val list = requireView().findViewById<LinearLayout>(R.id.find_doctor_results)
            // Clearing first means each search shows only its own doctors, and an empty result
            // leaves the list empty.
            list.removeAllViews()
            providers.forEach { provider ->
                list.addView(Button(requireContext()).apply {
                    // Drops whichever part is null, so a doctor with no specialties shows just the
                    // name, and a doctor with a name and two specialties shows "name, first
                    // specialty".
                    text = listOfNotNull(provider.fullName, provider.specialties?.firstOrNull()).joinToString(", ")
                    setOnDebouncedClickListener {
                        // Opens the reason-for-visit sheet with isNewPatient set to true and the
                        // tapped doctor's npi, which may be null.
                        findNavController().navigate(R.id.reasonForVisitBottomSheet,
                            ReasonForVisitBottomSheetArgs(isNewPatient = true, npi = provider.npi).toBundle())
                    }
                })
            }
        }
    }
}

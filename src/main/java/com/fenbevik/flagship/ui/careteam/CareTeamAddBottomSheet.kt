/*
 * Shows a bottom sheet that opens fully expanded and offers a doctor search. Tapping search starts
 * the find-care text search from this fragment and then dismisses the sheet, while cancel only
 * dismisses it. The checkbox saves the inverse of its checked state through the view model.
 */
package com.fenbevik.flagship.ui.careteam

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.navigation.destinations.CoreDestinations
import com.fenbevik.flagship.databinding.CareTeamAddSheetLayoutBinding
import com.fenbevik.flagship.ui.navigation.findcare.FindCareDestinations
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CareTeamAddBottomSheet : BottomSheetDialogFragment() {

  val destinations: CoreDestinations by inject()
  private val findCareDestinations: FindCareDestinations by inject()
  val model: CareTeamAddViewModel by viewModel()

  private lateinit var binding: CareTeamAddSheetLayoutBinding

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // binding is lateinit, so the listeners set in onViewCreated depend on this assignment having
    // run first.
    binding =
        DataBindingUtil.inflate(inflater, R.layout.care_team_add_sheet_layout, container, true)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The search is started with this fragment before dismiss runs.
    binding.careTeamAddSearchDoctorBtn.setOnDebouncedClickListener {
      goToFindDoctor()
      dismiss()
    }

    // For example, checking the box saves false and unchecking it saves true again, so the last
    // toggle decides the stored value.
    binding.careTeamAddNotShowAgainCheckbox.setOnCheckedChangeListener { _, checked ->
      model.saveShouldShowAddCareTeamInfoSheet(!checked)
    }

    binding.careTeamAddCancelDoctorBtn.setOnDebouncedClickListener { dismiss() }
  }

  private fun goToFindDoctor() {
    findCareDestinations.startFindCareByTextSearch(this)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The dialog from super is cast to BottomSheetDialog to reach its behavior. With skipCollapsed
    // set and the state set to STATE_EXPANDED, the sheet opens at its full content height, and
    // dragging it down skips the collapsed state.
    return super.onCreateDialog(savedInstanceState).apply {
      (this as BottomSheetDialog).behavior.apply {
        isFitToContents = true
        skipCollapsed = true
        state = BottomSheetBehavior.STATE_EXPANDED
      }
    }
  }
}

/*
 * Shows a sheet where the user picks a reason for a visit with a provider, then opens an
 * availability sheet for that choice. onCreateView inflates a wrapper layout and binds the sheet
 * layout into its frame. onViewCreated reads the navigation args to show either the single
 * new-patient option or the three returning-patient options. Each option hands the npi and a pair
 * of reason types to showAvailabilityBottomSheet. onCreateDialog makes the dialog open fully
 * expanded and gives it a rounded background.
 */
package com.fenbevik.flagship.ui.careteam

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.extensions.visibleOrGone
import com.fenbevik.flagship.databinding.CareTeamReasonForVisitSheetLayoutBinding
import com.fenbevik.flagship.model.domain.appointment.ReasonType
import com.fenbevik.flagship.ui.navigation.findcare.FindCareDestinations
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReasonForVisitBottomSheet : BottomSheetDialogFragment() {

    val model: ReasonForVisitSheetViewModel by viewModel()
    private lateinit var binding: CareTeamReasonForVisitSheetLayoutBinding

    private val findCareDestinations: FindCareDestinations by inject()
    private val args: ReasonForVisitBottomSheetArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The wrapper layout is inflated first so the bound sheet layout can attach inside its
        // fragment_frame container. The wrapper, not the binding root, is returned as the
        // fragment's view.
        val view =
            inflater.inflate(com.fenbevik.flagship.R.layout.base_fragment, container, false)
        binding = DataBindingUtil.inflate(
            inflater, com.fenbevik.flagship.R.layout.care_team_reason_for_visit_sheet_layout,
            view.findViewById(com.fenbevik.flagship.R.id.fragment_frame), true
        )
        // Lets lifecycle-aware binding expressions update against this fragment's lifecycle.
        binding.lifecycleOwner = this
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The options are mutually exclusive. True shows only newPatient. False hides it and shows
        // notFeelingWell, followUp and annualExam with their dividers.
        val isNewPatient = (args.isNewPatient)
        binding.newPatient.visibleOrGone(isNewPatient)
        binding.notFeelingWell.visibleOrGone(!isNewPatient)
        binding.iAmSickDivider.visibleOrGone(!isNewPatient)
        binding.followUp.visibleOrGone(!isNewPatient)
        binding.followUpDivider.visibleOrGone(!isNewPatient)
        binding.annualExam.visibleOrGone(!isNewPatient)

        binding.newPatient.setOnDebouncedClickListener {
            // Each option passes the npi and two reason types. For new and returning patients the
            // second is the matching Video reason, while annualExam passes AnnualExam for both.
            findCareDestinations.showAvailabilityBottomSheet(
                this,
                args.npi,
                ReasonType.Reason.NewPatient,
                ReasonType.Reason.NewPatientVideo
            )
        }
        // notFeelingWell and followUp open the same Returning / ReturningVideo pair, so they
        // differ only in their labels.
        binding.notFeelingWell.setOnDebouncedClickListener {
            findCareDestinations.showAvailabilityBottomSheet(
                this,
                args.npi,
                ReasonType.Reason.Returning,
                ReasonType.Reason.ReturningVideo
            )
        }
        binding.followUp.setOnDebouncedClickListener {
            findCareDestinations.showAvailabilityBottomSheet(
                this,
                args.npi,
                ReasonType.Reason.Returning,
                ReasonType.Reason.ReturningVideo
            )
        }
        binding.annualExam.setOnDebouncedClickListener {
            findCareDestinations.showAvailabilityBottomSheet(
                this,
                args.npi,
                ReasonType.Reason.AnnualExam,
                ReasonType.Reason.AnnualExam
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).behavior.apply {
            // With skipCollapsed set, the sheet opens at full content height and goes straight to
            // hidden when dragged down, never resting half-open.
            isFitToContents = true
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The rounded background is set on the Material bottom sheet container once the dialog is
        // shown, replacing its default background. Both !! calls throw if the dialog or that
        // container is missing.
        dialog.setOnShowListener {
            val bottomSheetDialog = dialog as BottomSheetDialog?
            val bottomSheet = bottomSheetDialog!!.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            bottomSheet!!.setBackgroundResource(R.drawable.bg_bottom_sheet_rounded_corners)
        }
        return dialog
    }
}

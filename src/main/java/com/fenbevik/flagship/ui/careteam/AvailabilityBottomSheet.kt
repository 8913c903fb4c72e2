/*
 * The availability sheet that the reason for visit leads to, in its shortest form: the provider's
 * open slots for the chosen reason (and its video variant), each opening the appointment review.
 * Arguments: "npi", "reason" and "videoReason" (ReasonType.Reason names).
 */
package com.fenbevik.flagship.ui.careteam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.extensions.toDate
import com.fenbevik.flagship.core.extensions.toFormat
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.model.domain.appointment.ReasonType
import com.fenbevik.flagship.ui.navigation.findcare.FindCareDestinations
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Observers are attached before loadAvailability runs, so the provider name and slot buttons fill
 * in as soon as the model posts its values.
 */
class AvailabilityBottomSheet : BottomSheetDialogFragment() {

    private val model: AvailabilitySheetViewModel by viewModel()
    private val findCareDestinations: FindCareDestinations by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.availability_sheet_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        model.provider.observe(viewLifecycleOwner) { provider ->
            view.findViewById<TextView>(R.id.availability_provider_name).text = provider.fullName
        }
        model.slots.observe(viewLifecycleOwner) { slots ->
            val list = view.findViewById<LinearLayout>(R.id.availability_slots)
            // Clearing first makes each new slots value replace the rows instead of adding to
            // them; an empty list leaves the container empty.
            list.removeAllViews()
            slots.forEach { slot ->
                list.addView(Button(requireContext()).apply {
                    // listOfNotNull drops the date when toDate returns null, so the label is then
                    // just the time text; otherwise it reads like "Mon, Mar 04" followed by a
                    // space and the time.
                    text = listOfNotNull(slot.date.toDate()?.toFormat("EEE, MMM dd"), slot.getTimeAsString()).joinToString(" ")
                    setOnDebouncedClickListener {
                        // A tap before the provider has loaded does nothing.
                        val provider = model.provider.value ?: return@setOnDebouncedClickListener
                        // The office is the provider's office whose id equals slot.officeId, or
                        // null when offices is null or no id matches.
                        findCareDestinations.goToAppointmentReview(this@AvailabilityBottomSheet, provider,
                            provider.offices?.firstOrNull { it.id == slot.officeId }, slot)
                    }
                })
            }
        }
        // "reason" and "videoReason" must be present and be ReasonType.Reason names: a missing one
        // throws NullPointerException at !!, an unknown one IllegalArgumentException from valueOf;
        // "npi" may be null and is passed on as is.
        model.loadAvailability(args.getString("npi"), ReasonType.Reason.valueOf(args.getString("reason")!!),
            ReasonType.Reason.valueOf(args.getString("videoReason")!!))
    }
}

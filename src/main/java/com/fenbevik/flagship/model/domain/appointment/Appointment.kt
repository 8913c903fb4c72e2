/*
 * A booked appointment as the scheduling service keeps it: the booking's id, the slot it holds and
 * the patient it is for. Passed to the review screen as the appointment being rescheduled.
 */
package com.fenbevik.flagship.model.domain.appointment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Appointment(
    val appointmentId: String,
    val slotId: String? = null,
    val personId: String? = null
) : Parcelable

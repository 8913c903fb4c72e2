/*
 * A provider's visit type (reason) as the scheduling service lists it: its id, which of the app's
 * reasons it is, and the text shown for it.
 */
package com.fenbevik.flagship.model.domain.appointment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReasonType(
    val id: Long,
    val reason: Reason? = null,
    val description: String? = null
) : Parcelable {

    enum class Reason { NewPatient, NewPatientVideo, Returning, ReturningVideo, AnnualExam }
}

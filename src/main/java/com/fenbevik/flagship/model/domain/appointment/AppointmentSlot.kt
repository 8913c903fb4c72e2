/*
 * An open appointment time of a provider as the scheduling service lists it: the date
 * (yyyy-MM-dd), the time (HH:mm), the office and visit type it is for and whether it is a video
 * visit.
 */
package com.fenbevik.flagship.model.domain.appointment

import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppointmentSlot(
    val id: String,
    val date: String? = null,
    val time: String? = null,
    val officeId: String? = null,
    val reasonId: Long = -1,
    val video: Boolean = false
) : Parcelable {

    /** The time as "h:mm a", e.g. "9:30 AM"; empty when there is no readable time. */
    fun getTimeAsString(): String = time?.let {
        runCatching { SimpleDateFormat("h:mm a", Locale.US).format(SimpleDateFormat("HH:mm", Locale.US).parse(it)!!) }.getOrNull()
    } ?: ""
}

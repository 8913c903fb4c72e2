/*
 * A provider as the scheduling service describes one: name, title, specialties, which scheduling
 * system books for them, the offices they see patients in and the visit types they offer.
 */
package com.fenbevik.flagship.model.domain.findcare.provider

import android.os.Parcelable
import com.fenbevik.flagship.model.domain.appointment.ReasonType
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProviderData(
    val npi: String? = null,
    val fullName: String? = null,
    val title: String? = null,
    val specialties: List<String>? = null,
    val hasAthena: Boolean? = null,
    val hasCenter: Boolean? = null,
    val hasEpic: Boolean? = null,
    val offices: List<OfficeAddress>? = null,
    val reasons: List<ReasonType>? = null
) : Parcelable

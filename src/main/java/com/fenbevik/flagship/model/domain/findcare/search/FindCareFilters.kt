/*
 * The find-doctor search filters the user applied, passed on to the booking screens for analytics.
 */
package com.fenbevik.flagship.model.domain.findcare.search

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FindCareFilters(
    val otherFilterSettings: OtherFilterSettings? = null
) : Parcelable {

    @Parcelize
    data class OtherFilterSettings(
        val providerGender: FilterOption? = null,
        val patientAgeRange: FilterOption? = null,
        val acceptsNewPatients: Boolean? = null,
        val onlineBooking: Boolean? = null,
        val virtualVisits: Boolean? = null,
        val languageSpoken: FilterOption? = null,
        val specialty: FilterOption? = null,
        val onlineAvailability: FilterOption? = null
    ) : Parcelable

    /** One chosen value of a filter, by the label shown for it. */
    @Parcelize
    data class FilterOption(val label: String? = null) : Parcelable
}

/*
 * Carries the appointment review screen's arguments to and from a Bundle under the same keys:
 * the provider, office, chosen slot, visit type id, reason, insurance, the appointment being
 * rescheduled (if any), the video flag (the only required one) and the search page and filters
 * the booking came from (for analytics). Absent keys give the defaults.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.fenbevik.flagship.model.domain.appointment.Appointment
import com.fenbevik.flagship.model.domain.appointment.AppointmentSlot
import com.fenbevik.flagship.model.domain.findcare.provider.OfficeAddress
import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData
import com.fenbevik.flagship.model.domain.findcare.search.FindCareFilters

/**
 * Only isVideoVisitAppointment lacks a default, so it is the one key fromBundle insists on; every
 * other property falls back to null, or -1 for reasonId.
 */
data class AppointmentReviewFragmentArgs(
  val isVideoVisitAppointment: Boolean,
  val provider: ProviderData? = null,
  val officeAddress: OfficeAddress? = null,
  val selectedAppointment: AppointmentSlot? = null,
  val reasonId: Long = -1,
  val reasonForVisit: String? = null,
  val insurance: String? = null,
  val originalAppointment: Appointment? = null,
  val paginationClick: String? = null,
  val filters: FindCareFilters? = null
) : NavArgs {
  /**
   * Writes every key, nulls included, so a Bundle made by toBundle always passes fromBundle's
   * required check.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isVideoVisitAppointment", this.isVideoVisitAppointment)
    result.putParcelable("provider", this.provider)
    result.putParcelable("officeAddress", this.officeAddress)
    result.putParcelable("selectedAppointment", this.selectedAppointment)
    // An unset reasonId is written as -1, the same value fromBundle uses when the key is absent,
    // so both cases read back alike.
    result.putLong("reasonId", this.reasonId)
    result.putString("reasonForVisit", this.reasonForVisit)
    result.putString("insurance", this.insurance)
    result.putParcelable("originalAppointment", this.originalAppointment)
    result.putString("paginationClick", this.paginationClick)
    result.putParcelable("filters", this.filters)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AppointmentReviewFragmentArgs {
      // The Bundle needs this class loader to unparcel the app's own Parcelable types.
      bundle.classLoader = AppointmentReviewFragmentArgs::class.java.classLoader
      // Without this check getBoolean would quietly read a missing flag as false.
      if (!bundle.containsKey("isVideoVisitAppointment")) {
        throw IllegalArgumentException("Required argument \"isVideoVisitAppointment\" is missing and does not have an android:defaultValue")
      }
      // Arguments are positional and must stay in the constructor's order;
      // BundleCompat.getParcelable gives null for an absent key, matching the property defaults.
      return AppointmentReviewFragmentArgs(
        bundle.getBoolean("isVideoVisitAppointment"),
        BundleCompat.getParcelable(bundle, "provider", ProviderData::class.java),
        BundleCompat.getParcelable(bundle, "officeAddress", OfficeAddress::class.java),
        BundleCompat.getParcelable(bundle, "selectedAppointment", AppointmentSlot::class.java),
        bundle.getLong("reasonId", -1),
        bundle.getString("reasonForVisit"),
        bundle.getString("insurance"),
        BundleCompat.getParcelable(bundle, "originalAppointment", Appointment::class.java),
        bundle.getString("paginationClick"),
        BundleCompat.getParcelable(bundle, "filters", FindCareFilters::class.java)
      )
    }
  }
}

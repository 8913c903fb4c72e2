/*
 * Carries the appointment request screen's arguments and converts them to and from a Bundle or a
 * SavedStateHandle, using the same string keys in both directions so a value written by one side
 * is read back by the other. Only isVideoVisitAppointment is required. The other fields fall back
 * to defaults when their key is absent. Object fields are stored as Parcelable when their class
 * implements it, and otherwise as Serializable.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fenbevik.flagship.model.domain.findcare.provider.OfficeAddress
import com.fenbevik.flagship.model.domain.findcare.provider.ProviderData
import java.io.Serializable

/**
 * The defaults here (reason -1, null for the rest) are the same values the readers use when a key
 * is missing.
 */
data class AppointmentRequestFragmentArgs(
  val isVideoVisitAppointment: Boolean,
  val officeAddress: OfficeAddress? = null,
  val provider: ProviderData? = null,
  val reason: Long = -1,
  val reasonForVisit: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a class implementing both interfaces goes through
    // putParcelable; a class implementing neither leaves no officeAddress key at all.
    if (Parcelable::class.java.isAssignableFrom(OfficeAddress::class.java)) {
      result.putParcelable("officeAddress", this.officeAddress as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(OfficeAddress::class.java)) {
      result.putSerializable("officeAddress", this.officeAddress as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(ProviderData::class.java)) {
      result.putParcelable("provider", this.provider as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ProviderData::class.java)) {
      result.putSerializable("provider", this.provider as Serializable?)
    }
    // These are written whatever their value, so a null reasonForVisit still adds a reasonForVisit
    // key holding null.
    result.putBoolean("isVideoVisitAppointment", this.isVideoVisitAppointment)
    result.putLong("reason", this.reason)
    result.putString("reasonForVisit", this.reasonForVisit)
    return result
  }

  /**
   * Uses the same keys and type checks as toBundle, so fromSavedStateHandle can read the result
   * back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(OfficeAddress::class.java)) {
      result.set("officeAddress", this.officeAddress as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(OfficeAddress::class.java)) {
      result.set("officeAddress", this.officeAddress as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(ProviderData::class.java)) {
      result.set("provider", this.provider as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ProviderData::class.java)) {
      result.set("provider", this.provider as Serializable?)
    }
    result.set("isVideoVisitAppointment", this.isVideoVisitAppointment)
    result.set("reason", this.reason)
    result.set("reasonForVisit", this.reasonForVisit)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AppointmentRequestFragmentArgs {
      // Setting the class loader before any get lets the Bundle rebuild app classes such as
      // OfficeAddress and ProviderData when it unparcels them.
      bundle.classLoader = AppointmentRequestFragmentArgs::class.java.classLoader
      var `_officeAddress`: OfficeAddress? = null
      // A missing key leaves the field null. A present key whose class is neither Parcelable nor
      // Serializable throws UnsupportedOperationException.
      if (bundle.containsKey("officeAddress")) {
        if (Parcelable::class.java.isAssignableFrom(OfficeAddress::class.java) ||
            Serializable::class.java.isAssignableFrom(OfficeAddress::class.java)) {
          `_officeAddress` = bundle.get("officeAddress") as OfficeAddress?
        } else {
          throw UnsupportedOperationException(OfficeAddress::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      }
      var `_provider`: ProviderData? = null
      if (bundle.containsKey("provider")) {
        if (Parcelable::class.java.isAssignableFrom(ProviderData::class.java) ||
            Serializable::class.java.isAssignableFrom(ProviderData::class.java)) {
          `_provider` = bundle.get("provider") as ProviderData?
        } else {
          throw UnsupportedOperationException(ProviderData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      }
      var `_isVideoVisitAppointment`: Boolean
      // isVideoVisitAppointment has no default, so a Bundle without it throws
      // IllegalArgumentException; no other missing key throws.
      if (bundle.containsKey("isVideoVisitAppointment")) {
        `_isVideoVisitAppointment` = bundle.getBoolean("isVideoVisitAppointment")
      } else {
        throw IllegalArgumentException("Required argument \"isVideoVisitAppointment\" is missing and does not have an android:defaultValue")
      }
      var `_reason`: Long
      // Example: a Bundle holding only isVideoVisitAppointment=true yields reason -1 and null for
      // officeAddress, provider and reasonForVisit.
      if (bundle.containsKey("reason")) {
        `_reason` = bundle.getLong("reason")
      } else {
        `_reason` = -1
      }
      var `_reasonForVisit`: String?
      if (bundle.containsKey("reasonForVisit")) {
        `_reasonForVisit` = bundle.getString("reasonForVisit")
      } else {
        `_reasonForVisit` = null
      }
      return AppointmentRequestFragmentArgs(_isVideoVisitAppointment, _officeAddress, _provider,
          _reason, _reasonForVisit)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AppointmentRequestFragmentArgs {
      var `_officeAddress`: OfficeAddress?
      if (savedStateHandle.contains("officeAddress")) {
        if (Parcelable::class.java.isAssignableFrom(OfficeAddress::class.java) ||
            Serializable::class.java.isAssignableFrom(OfficeAddress::class.java)) {
          `_officeAddress` = savedStateHandle["officeAddress"]
        } else {
          throw UnsupportedOperationException(OfficeAddress::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        `_officeAddress` = null
      }
      var `_provider`: ProviderData?
      if (savedStateHandle.contains("provider")) {
        if (Parcelable::class.java.isAssignableFrom(ProviderData::class.java) ||
            Serializable::class.java.isAssignableFrom(ProviderData::class.java)) {
          `_provider` = savedStateHandle["provider"]
        } else {
          throw UnsupportedOperationException(ProviderData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        `_provider` = null
      }
      // A handle can hold an explicit null under a present key, so the boolean and long are read
      // as nullable and a stored null throws instead of being unboxed.
      val `_isVideoVisitAppointment`: Boolean?
      if (savedStateHandle.contains("isVideoVisitAppointment")) {
        `_isVideoVisitAppointment` = savedStateHandle["isVideoVisitAppointment"]
        if (`_isVideoVisitAppointment` == null) {
          throw IllegalArgumentException("Argument \"isVideoVisitAppointment\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isVideoVisitAppointment\" is missing and does not have an android:defaultValue")
      }
      val `_reason`: Long?
      if (savedStateHandle.contains("reason")) {
        `_reason` = savedStateHandle["reason"]
        if (`_reason` == null) {
          throw IllegalArgumentException("Argument \"reason\" of type long does not support null values")
        }
      } else {
        // Same -1 fallback as fromBundle, so equivalent Bundle and handle contents give equal
        // args.
        `_reason` = -1
      }
      var `_reasonForVisit`: String?
      if (savedStateHandle.contains("reasonForVisit")) {
        `_reasonForVisit` = savedStateHandle["reasonForVisit"]
      } else {
        `_reasonForVisit` = null
      }
      return AppointmentRequestFragmentArgs(`_isVideoVisitAppointment`, _officeAddress,
          _provider, `_reason`, _reasonForVisit)
    }
  }
}

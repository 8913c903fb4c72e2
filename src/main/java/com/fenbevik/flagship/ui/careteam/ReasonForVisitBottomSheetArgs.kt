/*
 * Holds the sheet's two navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "npi" and "isNewPatient". Both readers require isNewPatient,
 * while npi falls back to null when absent.
 */
package com.fenbevik.flagship.ui.careteam

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ReasonForVisitBottomSheetArgs(
  val isNewPatient: Boolean,
  val npi: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("npi", this.npi)
    result.putBoolean("isNewPatient", this.isNewPatient)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("npi", this.npi)
    result.set("isNewPatient", this.isNewPatient)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ReasonForVisitBottomSheetArgs {
      // Sets the class loader before any read so the Bundle can unparcel its values with this
      // app's classes.
      bundle.setClassLoader(ReasonForVisitBottomSheetArgs::class.java.classLoader)
      val __npi : String?
      if (bundle.containsKey("npi")) {
        __npi = bundle.getString("npi")
      } else {
        __npi = null
      }
      val __isNewPatient : Boolean
      // A missing isNewPatient throws rather than defaulting, because getBoolean on an absent key
      // would quietly return false.
      if (bundle.containsKey("isNewPatient")) {
        __isNewPatient = bundle.getBoolean("isNewPatient")
      } else {
        throw IllegalArgumentException("Required argument \"isNewPatient\" is missing and does not have an android:defaultValue")
      }
      return ReasonForVisitBottomSheetArgs(__isNewPatient, __npi)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReasonForVisitBottomSheetArgs {
      val __npi : String?
      if (savedStateHandle.contains("npi")) {
        __npi = savedStateHandle["npi"]
      } else {
        __npi = null
      }
      // This is nullable because the handle can hold an explicit null under the key. That case
      // gets its own error, separate from a missing key.
      val __isNewPatient : Boolean?
      if (savedStateHandle.contains("isNewPatient")) {
        __isNewPatient = savedStateHandle["isNewPatient"]
        if (__isNewPatient == null) {
          throw IllegalArgumentException("Argument \"isNewPatient\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isNewPatient\" is missing and does not have an android:defaultValue")
      }
      return ReasonForVisitBottomSheetArgs(__isNewPatient, __npi)
    }
  }
}

/*
 * Holds the one required care_advocate value for a screen and converts it to and from a Bundle or
 * a SavedStateHandle under that same key. The writers choose Parcelable or Serializable storage by
 * checking the EpicProviders class. The readers repeat that check, then reject a missing key or a
 * null value with IllegalArgumentException, so both round trips yield a non-null careAdvocate.
 */
package com.fenbevik.flagship.ui.caonboarding.preferredtimeselection

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fenbevik.flagship.model.domain.careteam.EpicProviders
import java.io.Serializable

data class PreferredTimeSelectionFragmentArgs(
    val careAdvocate: EpicProviders
) : NavArgs {
    /**
     * Parcelable is checked first, so a type implementing both interfaces is always stored as
     * Parcelable. The key must match the one fromBundle reads.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(EpicProviders::class.java)) {
            result.putParcelable("care_advocate", this.careAdvocate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EpicProviders::class.java)) {
            result.putSerializable("care_advocate", this.careAdvocate as Serializable)
        } else {
            // This branch depends only on the EpicProviders type and not on the value passed, so
            // for a given type it either always throws or never does.
            throw UnsupportedOperationException(EpicProviders::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle with the same key and the same Parcelable-first order, so
     * fromSavedStateHandle can read what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(EpicProviders::class.java)) {
            result.set("care_advocate", this.careAdvocate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EpicProviders::class.java)) {
            result.set("care_advocate", this.careAdvocate as Serializable)
        } else {
            throw UnsupportedOperationException(EpicProviders::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreferredTimeSelectionFragmentArgs {
            // Setting the class loader lets the bundle resolve the EpicProviders class when it
            // unparcels the stored value.
            bundle.classLoader = PreferredTimeSelectionFragmentArgs::class.java.classLoader
            val __careAdvocate : EpicProviders?
            if (bundle.containsKey("care_advocate")) {
                if (Parcelable::class.java.isAssignableFrom(EpicProviders::class.java) ||
                    Serializable::class.java.isAssignableFrom(EpicProviders::class.java)) {
                    // The untyped get covers both storage forms. If the key holds some other type,
                    // the cast throws ClassCastException.
                    __careAdvocate = bundle.get("care_advocate") as EpicProviders?
                } else {
                    throw UnsupportedOperationException(EpicProviders::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is reported separately from a missing key,
                // so the two failures carry different messages.
                if (__careAdvocate == null) {
                    throw IllegalArgumentException("Argument \"care_advocate\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"care_advocate\" is missing and does not have an android:defaultValue")
            }
            return PreferredTimeSelectionFragmentArgs(__careAdvocate)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PreferredTimeSelectionFragmentArgs {
            // Unlike fromBundle, this sets no class loader. It reads with a typed get and then
            // applies the same missing-key and null checks.
            val __careAdvocate : EpicProviders?
            if (savedStateHandle.contains("care_advocate")) {
                if (Parcelable::class.java.isAssignableFrom(EpicProviders::class.java) ||
                    Serializable::class.java.isAssignableFrom(EpicProviders::class.java)) {
                    __careAdvocate = savedStateHandle.get<EpicProviders?>("care_advocate")
                } else {
                    throw UnsupportedOperationException(EpicProviders::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__careAdvocate == null) {
                    throw IllegalArgumentException("Argument \"care_advocate\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"care_advocate\" is missing and does not have an android:defaultValue")
            }
            return PreferredTimeSelectionFragmentArgs(__careAdvocate)
        }
    }
}

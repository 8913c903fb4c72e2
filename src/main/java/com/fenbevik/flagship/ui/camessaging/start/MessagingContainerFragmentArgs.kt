/*
 * Carries the messaging container's two navigation arguments and converts them to and from a
 * Bundle or a SavedStateHandle under fixed string keys. Writers and readers must use the same
 * keys, shouldNavigateToCaChatScreen and careAdvocateInfo. The provider object is stored as
 * Parcelable if its class implements that interface, otherwise as Serializable, and the readers
 * throw if it is neither. Missing keys fall back to false and null, which match the constructor
 * defaults.
 */
package com.fenbevik.flagship.ui.camessaging.start

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.fenbevik.flagship.model.domain.careteam.EpicProviders
import java.io.Serializable

data class MessagingContainerFragmentArgs(
    val shouldNavigateToCaChatScreen: Boolean = false,
    val careAdvocateInfo: EpicProviders? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("shouldNavigateToCaChatScreen", this.shouldNavigateToCaChatScreen)
        // Parcelable takes priority when the class implements both interfaces. If it implements
        // neither, no careAdvocateInfo entry is written, so reading it back yields null.
        if (Parcelable::class.java.isAssignableFrom(EpicProviders::class.java)) {
            result.putParcelable("careAdvocateInfo", this.careAdvocateInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(EpicProviders::class.java)) {
            result.putSerializable("careAdvocateInfo", this.careAdvocateInfo as Serializable?)
        }

        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["shouldNavigateToCaChatScreen"] = this.shouldNavigateToCaChatScreen
        if (Parcelable::class.java.isAssignableFrom(EpicProviders::class.java)) {
            result["careAdvocateInfo"] = this.careAdvocateInfo as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(EpicProviders::class.java)) {
            result["careAdvocateInfo"] = this.careAdvocateInfo as Serializable?
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MessagingContainerFragmentArgs {
            // Setting the class loader lets a parcelled provider be unmarshalled with the app's
            // own classes.
            bundle.classLoader = MessagingContainerFragmentArgs::class.java.classLoader
            val shouldNavigateToCaChatScreen: Boolean
            if (bundle.containsKey("shouldNavigateToCaChatScreen")) {
                shouldNavigateToCaChatScreen = bundle.getBoolean("shouldNavigateToCaChatScreen")
            } else {
                shouldNavigateToCaChatScreen = false
            }

            // Stays null when the key is absent, and also when the key is present but holds null.
            var careAdvocateInfo: EpicProviders? = null
            if (bundle.containsKey("careAdvocateInfo")) {
                if (!Parcelable::class.java.isAssignableFrom(EpicProviders::class.java) && !Serializable::class.java.isAssignableFrom(
                        EpicProviders::class.java
                    )
                ) {
                    // This check runs only when the key is present, so a bundle without
                    // careAdvocateInfo never throws here.
                    throw UnsupportedOperationException(
                        EpicProviders::class.java
                            .name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // The cast throws ClassCastException if the key holds a value of another type.
                careAdvocateInfo = bundle["careAdvocateInfo"] as EpicProviders?
            }

            return MessagingContainerFragmentArgs(shouldNavigateToCaChatScreen, careAdvocateInfo)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MessagingContainerFragmentArgs {
            val shouldNavigateToCaChatScreen: Boolean
            if (savedStateHandle.contains("shouldNavigateToCaChatScreen")) {
                // A null stored under this key throws here, whereas the Bundle path reads a plain
                // boolean.
                shouldNavigateToCaChatScreen =
                    savedStateHandle["shouldNavigateToCaChatScreen"]
                        ?: throw IllegalArgumentException("Argument \"shouldNavigateToCaChatScreen\" of type boolean does not support null values")
            } else {
                shouldNavigateToCaChatScreen = false
            }

            var careAdvocateInfo: EpicProviders? = null
            if (savedStateHandle.contains("careAdvocateInfo")) {
                if (!Parcelable::class.java.isAssignableFrom(EpicProviders::class.java) && !Serializable::class.java.isAssignableFrom(
                        EpicProviders::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        EpicProviders::class.java
                            .name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // The value is taken from the handle through an unchecked generic get, so a wrong
                // type fails only when the value is later used.
                careAdvocateInfo = savedStateHandle["careAdvocateInfo"]
            }

            return MessagingContainerFragmentArgs(shouldNavigateToCaChatScreen, careAdvocateInfo)
        }
    }
}

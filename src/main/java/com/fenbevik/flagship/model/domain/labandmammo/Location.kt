/*
 * A lab or imaging location of a region; type is "lab" or "imaging".
 */
package com.fenbevik.flagship.model.domain.labandmammo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Location(
    val id: String? = null,
    val name: String? = null,
    val address: String? = null,
    val type: String? = null
) : Parcelable

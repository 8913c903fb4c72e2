/*
 * One office of a provider: its id, facility name and address (state as the list the service
 * sends).
 */
package com.fenbevik.flagship.model.domain.findcare.provider

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OfficeAddress(
    val id: String? = null,
    val facilityName: String? = null,
    val address1: String? = null,
    val city: String? = null,
    val state: List<String>? = null,
    val zipcode: String? = null
) : Parcelable

/*
 * Looks up places for the location screens.
 */
package com.fenbevik.flagship.feature.location

import android.location.Address
import io.reactivex.Single

interface LocationService {

    /** The address found for a ZIP code (or a text like "zip 12345"). */
    fun getAddressFromZipCode(zipCode: String): Single<Address>
}

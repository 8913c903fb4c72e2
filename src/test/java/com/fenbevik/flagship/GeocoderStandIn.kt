/*
 * Stand-in for the platform geocoder's back end (Google's), which the JVM under Robolectric lacks:
 * a Robolectric shadow of android.location.Geocoder, set for every test and the start command in
 * robolectric.properties, that finds the place of a 5-digit ZIP code in the text searched from a
 * small table of places; an unknown ZIP finds nothing.
 */
package com.fenbevik.flagship

import android.location.Address
import android.location.Geocoder
import java.util.Locale
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(Geocoder::class)
class GeocoderStandIn {

    @Implementation
    protected fun getFromLocationName(
        locationName: String,
        maxResults: Int,
        lowerLeftLatitude: Double,
        lowerLeftLongitude: Double,
        upperRightLatitude: Double,
        upperRightLongitude: Double,
        listener: Geocoder.GeocodeListener
    ) {
        val place = Regex("\\b\\d{5}\\b").find(locationName)?.value?.let { PLACES[it] }
        listener.onGeocode(listOfNotNull(place).take(maxResults))
    }

    companion object {
        private fun place(zip: String, city: String, state: String, stateName: String, latitude: Double, longitude: Double) =
            zip to Address(Locale.US).apply {
                postalCode = zip
                locality = city
                adminArea = stateName
                this.latitude = latitude
                this.longitude = longitude
                setAddressLine(0, "$city, $state $zip, USA")
            }

        val PLACES = mapOf(
            place("78701", "Austin", "TX", "Texas", 30.2711, -97.7437),
            place("10001", "New York", "NY", "New York", 40.7506, -73.9972)
        )
    }
}

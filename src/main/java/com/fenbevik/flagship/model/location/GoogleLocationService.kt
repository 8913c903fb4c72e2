/*
 * LocationService on the platform Geocoder: finds the address of a ZIP code, delivered on the main
 * thread (the screens set their LiveData from it).
 */
package com.fenbevik.flagship.model.location

import android.app.Application
import android.location.Address
import android.location.Geocoder
import com.fenbevik.flagship.core.connectivity.ConnectivityDetector
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.feature.location.LocationService
import com.fenbevik.flagship.model.storage.LocalStorage
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GoogleLocationService(
    private val application: Application,
    private val localStorage: LocalStorage,
    private val configurationService: ConfigurationService,
    private val connectivityDetector: ConnectivityDetector
) : LocationService {

    override fun getAddressFromZipCode(zipCode: String): Single<Address> = Single.fromCallable {
        @Suppress("DEPRECATION")
        Geocoder(application).getFromLocationName(zipCode, 1)?.firstOrNull()
            ?: throw IllegalArgumentException("No address found for $zipCode")
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

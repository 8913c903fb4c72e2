/*
 * Holds the ZIP code typed on the preferred-location screen and turns a valid one into a saved
 * preferred location. Edits go through onZipCodeChanged, which stores the value and quietly
 * rechecks it to drive nextEnabled. searchZipCode runs the check with errors shown, switches to
 * LOADING with global progress, looks up an address for the ZIP through LocationService, and maps
 * that address into setUserPreferredLocation. Success or failure clears progress and sets SUCCESS
 * or ERROR, with the subscription tied to pool.
 */
package com.fenbevik.flagship.feature.verification.account.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import com.fenbevik.flagship.feature.location.LocationService

class AccountVerificationPreferredLocationViewModelv3(
    private val identityRepo: IdentityRepository,
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    val locationService: LocationService
) : BaseViewModel<AccountVerificationPreferredLocationViewModelv3.State>(authRepo, appStateRepo) {

    enum class State : BaseState { LOADING, SUCCESS, ERROR }

    /**
     * These mutable holders are exposed read-only through zipCode, zipCodeError_2 and
     * isNextEnabled.
     */
    val zipCodeValue = MutableLiveData<String?>()
    val zipCodeError = MutableLiveData<String?>()
    val nextEnabled = MutableLiveData<Boolean>()

    init {
        // The initial value has five characters and would pass validate, yet nextEnabled stays
        // false until the first onZipCodeChanged.
        zipCodeValue.value = "78701"
        nextEnabled.value = false
    }

    fun searchZipCode() {
        if (validate(true)) {
            setState(State.LOADING)
            setGlobalProgress(true)
            // The !! relies on validate having just confirmed that the value is non-null.
            locationService.getAddressFromZipCode(zipCodeValue.value!!)
                .flatMapCompletable {
                    // Example of the token: for the line "Main St, Springfield 12345", splitting
                    // on a comma gives " Springfield 12345", and trimming it makes the first word
                    // of the space split "Springfield".
                    identityRepo.setUserPreferredLocation(
                        it.locality,
                        it.adminArea,
                        it.latitude,
                        it.longitude,
                        // first word of the trimmed part after the first comma of the address line
                        it.getAddressLine(0).split(",").getOrNull(1)?.trim()?.split(" ")?.firstOrNull().orEmpty(),
                        it.postalCode
                    ).doAfterTerminate {
                        // Runs once the save terminates, whether it succeeded or failed.
                        identityRepo.getUserProfile()
                    }
                }
                .doOnComplete { handleSuccess() }
                .doOnError { handleError(it) }
                .disposedBy(pool)
        }
    }

    fun validate(showError: Boolean): Boolean {
        // Only the length is checked: null or "1234" is invalid, while "12345" or "12345-6789" is
        // valid.
        val isValid = zipCodeValue.value != null && zipCodeValue.value!!.length >= 5
        // A valid value always clears the error; an invalid value sets the message only when
        // showError is true, so an earlier error otherwise stays.
        if (isValid) {
            zipCodeError.value = null
        }
        if (!isValid && showError) {
            zipCodeError.value = "Plase type a valid ZIP Code"
        }
        return isValid
    }

    private fun handleSuccess() {
        setGlobalProgress(false)
        setState(State.SUCCESS)
    }

    /**
     * Progress is cleared and the state becomes ERROR before the throwable goes to setApiError.
     */
    private fun handleError(error: Throwable) {
        setGlobalProgress(false)
        setState(State.ERROR)
        setApiError(error)
    }

    val zipCode: LiveData<String?>
        get() = zipCodeValue

    val zipCodeError_2: LiveData<String?>
        get() = zipCodeError

    fun onZipCodeChanged(value: String) {
        zipCodeValue.value = value
        // Passing false updates the button while typing without showing an error, though any
        // earlier error clears once the value becomes valid.
        nextEnabled.value = validate(false)
    }

    fun isNextEnabled(): LiveData<Boolean> {
        return nextEnabled
    }
}

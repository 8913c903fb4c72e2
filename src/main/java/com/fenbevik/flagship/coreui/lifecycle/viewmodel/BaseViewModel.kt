/*
 * Base of the screens' view models. It publishes the screen state (setState / clearState), the
 * global progress flag and the last API error, keeps the Rx subscriptions in `pool` (disposed when
 * the view model is cleared), and ends the session: signOut shows a loading state, logs out, drops
 * the session's stored tokens, clears the user's stored data and then sets the given state;
 * endSession does the same and then tells the screen to return to login (sessionEnded).
 */
package com.fenbevik.flagship.coreui.lifecycle.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class BaseViewModel<S : BaseState>(
    protected val authRepo: AuthRepository,
    protected val appStateRepo: AppStateRepository
) : ViewModel(), KoinComponent {

    protected val pool = CompositeDisposable()

    private val authenticationApi: AuthenticationApi by inject()
    private val storageManager: StorageManager by inject()

    private val stateData = MutableLiveData<S?>()
    val state: LiveData<S?> get() = stateData

    private val globalProgressData = MutableLiveData<Boolean>()
    val globalProgress: LiveData<Boolean> get() = globalProgressData

    private val apiErrorData = MutableLiveData<Throwable?>()
    val apiError: LiveData<Throwable?> get() = apiErrorData

    private val sessionEndedData = MutableLiveData<Boolean>()
    val sessionEnded: LiveData<Boolean> get() = sessionEndedData

    private fun <T> MutableLiveData<T>.set(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
    }

    fun setState(state: S?) = stateData.set(state)

    /** Screens whose model also holds one-time results (a navigation to make) clear those here too. */
    open fun clearState() = stateData.set(null)

    fun setGlobalProgress(show: Boolean) = globalProgressData.set(show)

    fun setApiError(error: Throwable) = apiErrorData.set(error)

    /** A guest uses the app without being signed in. */
    fun isUserGuest(): Boolean = !authenticationApi.loggedIn

    private fun logOutAndClear(): Completable =
        authenticationApi.logout().onErrorComplete()
            .andThen(authenticationApi.expireSession().onErrorComplete())
            .andThen(storageManager.clearUserVolatileStorage().onErrorComplete())
            .observeOn(AndroidSchedulers.mainThread())

    fun signOut(loadingState: S, errorState: S) {
        setState(loadingState)
        logOutAndClear().subscribe { setState(errorState) }.disposedBy(pool)
    }

    fun endSession() {
        logOutAndClear().subscribe { sessionEndedData.set(true) }.disposedBy(pool)
    }

    override fun onCleared() {
        pool.clear()
        super.onCleared()
    }
}

/*
 * View model of the login screen: signs in through AuthenticationApi with a username and password,
 * or with the credentials kept for biometric login, and publishes Success or the Failed reason the
 * LoginException carries (AuthenticationApi counts the failures and answers LOCKED at the fifth).
 * Biometric login is offered when the device can do it and the user turned it on.
 */
package com.fenbevik.flagship.feature.login.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.extensions.disposedBy
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.core.model.login.LoginException
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreui.lifecycle.viewmodel.BaseViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

class LoginViewModel(
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository,
    private val authenticationApi: AuthenticationApi
) : BaseViewModel<LoginViewModel.State>(authRepo, appStateRepo) {

    sealed class State : BaseState {
        object Loading : State()
        object Success : State()
        data class Failed(val reason: LoginState.Failed) : State()
    }

    private val _biometricAvailable = MutableLiveData<Boolean>()
    val biometricAvailable: LiveData<Boolean> = _biometricAvailable

    init {
        authenticationApi.isBiometricsAvailable()
            .zipWith(authenticationApi.isBiometricEnabled(), BiFunction<Boolean, Boolean, Boolean> { available, enabled -> available && enabled })
            .onErrorReturnItem(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { available -> _biometricAvailable.value = available }
            .disposedBy(pool)
    }

    fun login(username: String, password: String) = signIn(authenticationApi.login(username, password))

    fun biometricLogin() = signIn(authenticationApi.biometricLogin())

    private fun signIn(login: Single<LoginState>) {
        setState(State.Loading)
        login.flatMapCompletable { authRepo.setUserAsGuest(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { setState(State.Success) },
                { setState(State.Failed((it as? LoginException)?.loginState ?: LoginState.Failed.FAILED)) }
            )
            .disposedBy(pool)
    }
}

/*
 * Signs a user in against an Okta org in two steps: a username and password check yields a session
 * token, which the OIDC client then exchanges for tokens. It also handles logout, token refresh,
 * session expiry, and an opt-in store of credentials for biometric login. Every exposed operation
 * is wrapped in RxJava Single or Completable, and the flows run on the io scheduler and deliver on
 * the Android main thread, except isBiometricsAvailable, which has no schedulers of its own. A
 * count of consecutive failed logins is kept in encrypted preferences and turns a failure into
 * LOCKED once it reaches the limit. configure must run before any other member, because it assigns
 * every lateinit field.
 */
package com.fenbevik.flagship.coreapi.authentication

import android.content.Context
import android.content.SharedPreferences

import androidx.biometric.BiometricManager
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.core.model.auth.AuthenticationCallback
import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.core.model.login.LoginException
import com.fenbevik.flagship.coreapi.extensions.getAuthToken
import com.fenbevik.flagship.coreapi.extensions.getBearerAuthToken
import com.fenbevik.flagship.coreapi.extensions.getIdToken
import com.fenbevik.flagship.coreapi.extensions.getOktaId
import com.fenbevik.flagship.coreapi.extensions.getRefreshToken
import com.fenbevik.flagship.coreapi.extensions.isLoggedIn
import com.okta.authn.sdk.AuthenticationException
import com.okta.authn.sdk.AuthenticationFailureException
import com.okta.authn.sdk.AuthenticationStateHandlerAdapter
import com.okta.authn.sdk.CredentialsException
import com.okta.authn.sdk.FactorValidationException
import com.okta.authn.sdk.InvalidAuthenticationStateException
import com.okta.authn.sdk.InvalidRecoveryAnswerException
import com.okta.authn.sdk.InvalidTokenException
import com.okta.authn.sdk.InvalidUserException
import com.okta.authn.sdk.client.AuthenticationClient
import com.okta.authn.sdk.client.AuthenticationClients
import com.okta.authn.sdk.resource.AuthenticationResponse
import com.okta.oidc.OIDCConfig
import com.okta.oidc.Okta
import com.okta.oidc.RequestCallback
import com.okta.oidc.ResultCallback
import com.okta.oidc.Tokens
import com.okta.oidc.clients.AuthClient
import com.okta.oidc.results.Result
import com.okta.oidc.storage.SharedPreferenceStorage
import com.okta.oidc.storage.security.DefaultEncryptionManager
import com.okta.oidc.storage.security.EncryptionManager
import com.okta.oidc.util.AuthorizationException

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Executors

import timber.log.Timber

/**
 * The OIDC client, the authentication client and the encrypted preferences are all rebuilt
 * together by configure, so an instance always uses a single environment at a time.
 */
internal class AuthenticationApiImpl(
    val context: Context,
    private val masterKey: MasterKey,
    private val authenticationCallback: AuthenticationCallback,
    override var configuration: Configuration,
) : AuthenticationApi {
    /**
     * The OIDC client is built with this same manager, and refreshSession checks its cipher before
     * asking that client for a refresh.
     */
    private val encryptionManager: EncryptionManager = DefaultEncryptionManager(context)

    private lateinit var prefsFilename: String
    private lateinit var oidcConfig: OIDCConfig
    private lateinit var encryptedStorage: SharedPreferences
    /**
     * Holds the cached bearer token. bearerAuthToken fills it lazily and invalidateBearerToken
     * refills it; logout, expireSession and every change to the failure counter set it back to
     * null.
     */
    private var onMemory: String? = null
    private lateinit var auth: AuthClient
    private lateinit var authenticationClient: AuthenticationClient
    /**
     * Because the executor has a single thread, OIDC callbacks run one after another and off the
     * main thread.
     */
    private val callbackExecutor = Executors.newSingleThreadExecutor()

    /**
     * configure runs here so that every lateinit field is assigned before any getter or flow
     * touches it.
     */
    init {
        configure(configuration)
    }

    override fun applyConfiguration(newConfiguration: Configuration) {
        configure(newConfiguration)
    }

    /**
     * The preferences file is named per environment, so the failure counter and the stored
     * biometric credentials are kept apart for each environment; an environment of prod gives
     * fenbevik.bio.pref.prod.encrypted.storage.
     */
    fun configure(configuration: Configuration) {
        prefsFilename = "$KEY_BIO_PREFERENCES.${configuration.environment}.encrypted.storage"

        encryptedStorage = EncryptedSharedPreferences.create(
            context,
            prefsFilename,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        // This check comes after encryptedStorage has been replaced. When the okta section is
        // missing, the storage already points at the new environment's file while the clients keep
        // their earlier values, or are never assigned if this is the first call.
        val okta = configuration.okta
            ?: throw IllegalArgumentException("Okta config not found")

        oidcConfig = OIDCConfig.Builder()
            .clientId(okta.clientId)
            .discoveryUri(okta.discoveryUri)
            .redirectUri(okta.redirectUri)
            .endSessionRedirectUri(okta.endSessionRedirectUri)
            .scopes(*okta.scopes.toTypedArray())
            .create()

        authenticationClient =
            AuthenticationClients
                .builder()
                .setOrgUrl(okta.baseUrl)
                .build()


        // Tokens go to the library's own SharedPreferenceStorage, encrypted through
        // encryptionManager, and not to encryptedStorage.
        auth = Okta.AuthBuilder()
            .withConfig(oidcConfig)
            .withContext(context)
            .withStorage(SharedPreferenceStorage(context))
            .withEncryptionManager(encryptionManager)
            .withCallbackExecutor(callbackExecutor)
            .setRequireHardwareBackedKeyStore(false)
            .setCacheMode(true)
            .create()
    }

    override val loggedIn: Boolean get() = auth.isLoggedIn()
    override val idToken: String? get() = auth.getIdToken()
    override val authToken: String? get() = auth.getAuthToken()
    override val refreshToken: String? get() = auth.getRefreshToken()
    /**
     * A null result is not cached, so every call retries the lookup until a token exists.
     */
    override val bearerAuthToken: String?
        get() {
            if (onMemory == null) onMemory = auth.getBearerAuthToken()
            return onMemory
        }
    override val oktaId: String? get() = auth.getOktaId()

    val isBiometricStorageEnabled: Boolean
        get() = encryptedStorage.getBoolean(KEY_BIOMETRIC_ENABLED, false)

    /**
     * Only a PARTIAL state that carries a non-empty session token moves on to oktaSignIn. A
     * missing token fails with FAILED, and that path does not add to the failure counter.
     */
    override fun login(username: String, password: String): Single<LoginState> =
        authenticate(username, password)
            .flatMap { state ->
                when (state) {
                    is LoginState.PARTIAL -> {
                        if (!state.sessionToken.isNullOrEmpty()) oktaSignIn(state.sessionToken!!) else
                            Single.error(LoginException(LoginState.Failed.FAILED))
                    }
                    else -> Single.error(LoginException(LoginState.Failed.FAILED))
                }
            }

    /**
     * Credentials that are missing become empty strings and go through the normal login, so their
     * failure is counted like any other.
     */
    override fun biometricLogin(): Single<LoginState> =
        login(
            encryptedStorage.getString(KEY_BIOMETRIC_USER, null).orEmpty(),
            encryptedStorage.getString(KEY_BIOMETRIC_PASS, null).orEmpty()
        )

    /**
     * Success and cancel both complete and drop the cached bearer token. An error keeps the cache
     * and passes on the library exception, or a plain Exception when that is null.
     */
    override fun logout(): Completable =
        Completable.create { emitter ->
            auth.signOut(1,
                object : ResultCallback<Int, AuthorizationException> {
                    override fun onSuccess(result: Int) {
                        onMemory = null
                        emitter.onComplete()
                    }

                    override fun onCancel() {
                        onMemory = null
                        emitter.onComplete()
                    }

                    override fun onError(msg: String?, exception: AuthorizationException?) {
                        Timber.e(exception, msg ?: "Logout Error")
                        emitter.tryOnError(exception ?: Exception())
                    }
                })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * When the cipher cannot be recreated, the stream fails before any refresh request is made. On
     * success the cache is reloaded from the new tokens before the callback is told, so listeners
     * read the fresh bearer token.
     */
    override fun refreshSession(): Single<LoginState> =
        Single.create<LoginState> { emitter ->
            try {
                if (encryptionManager.cipher == null) encryptionManager.recreateCipher()
            } catch (e: Exception) {
                emitter.tryOnError(e)
                return@create
            }
            auth.sessionClient.refreshToken(object : RequestCallback<Tokens, AuthorizationException> {
                override fun onSuccess(result: Tokens) {
                    invalidateBearerToken()
                    authenticationCallback.onAuthenticationSuccess()
                    emitter.onSuccess(LoginState.SUCCESS)
                }

                override fun onError(errorDescription: String?, exception: AuthorizationException?) {
                    Timber.e(exception, errorDescription ?: "Token refresh error")
                    emitter.tryOnError(exception ?: Exception())
                }
            })
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Listeners are told about the failure before the session is cleared, and an exception from
     * either step fails the Completable.
     */
    override fun expireSession(): Completable =
        Completable.create { emitter ->
            try {
                authenticationCallback.onAuthenticationFailed()
                auth.sessionClient.clear()
                onMemory = null
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * No scheduler is applied here, so the check runs on whichever thread subscribes, and the
     * result is true only for BIOMETRIC_SUCCESS.
     */
    override fun isBiometricsAvailable(): Single<Boolean> =
        Single.create { emitter ->
            try {
                val biometricManager = BiometricManager.from(context)
                emitter.onSuccess(biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS)
            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }

    override fun switchFingerPrint(enabled: Boolean, username: String?, password: String?): Completable =
        Completable.fromCallable { setBiometricStorage(enabled, username, password) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun isBiometricEnabled(): Single<Boolean> =
        Single.fromCallable { isBiometricStorageEnabled }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * mergeArray subscribes to both sources at once. onErrorComplete swallows a failure from
     * either one, so callers always see completion; disabling also removes the stored username and
     * password.
     */
    override fun clearCredentials(): Completable =
        Completable.mergeArray(expireSession(), switchFingerPrint(false))
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The cache is reloaded from the current tokens rather than cleared.
     */
    fun invalidateBearerToken() {
        onMemory = auth.getBearerAuthToken()
    }

    /**
     * The existing OIDC session is cleared first, so a stale session cannot outlive a new
     * credential check. Each handled rejection raises the counter before it is mapped.
     */
    fun authenticate(username: String, password: String): Single<LoginState> =
        Single.create<LoginState> { emitter ->
            try {
                auth.sessionClient.clear()
                authenticationClient.authenticate(username, password.toCharArray(), null, object : AuthenticationStateHandlerAdapter() {
                    // Counting first means the fifth consecutive failure reports LOCKED: a stored
                    // 4 becomes 5, 5 >= 5 holds, the counter is reset to 0, and LOCKED is emitted.
                    override fun handleUnknown(response: AuthenticationResponse) {
                        increaseLoginFail()
                        emitter.tryOnError(LoginException(checkLockOrReturnState(LoginState.Failed.FAILED)))
                    }

                    override fun handleMfaRequired(response: AuthenticationResponse) {
                        increaseLoginFail()
                        emitter.tryOnError(LoginException(checkLockOrReturnState(LoginState.Failed.MFA)))
                    }

                    // LOCKED is reported directly, and the counter is raised rather than reset.
                    override fun handleLockedOut(response: AuthenticationResponse) {
                        increaseLoginFail()
                        emitter.tryOnError(LoginException(LoginState.Failed.LOCKED))
                    }

                    // The counter is not reset here; that happens only after oktaSignIn succeeds,
                    // so a failed exchange still counts.
                    override fun handleSuccess(response: AuthenticationResponse) {
                        val sessionToken = response?.sessionToken
                        emitter.onSuccess(LoginState.PARTIAL(sessionToken))
                    }
                })

            } catch (e: Exception) {
                Timber.e(e, "Network error")
                increaseLoginFail()
                if (e is AuthenticationException) {
                    emitter.tryOnError(LoginException(handleAuthenticationException(e), e))
                } else {
                    emitter.tryOnError(LoginException(checkLockOrReturnState(LoginState.Failed.NETWORK), e))
                }
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * The second login step. Success resets the failure counter and notifies listeners, while an
     * error clears the partial session and counts as a failed login.
     */
    fun oktaSignIn(sessionToken: String): Single<LoginState> =
        Single.create<LoginState> { emitter ->
            auth.signIn(sessionToken, null, object : RequestCallback<Result, AuthorizationException> {
                override fun onSuccess(result: Result) {
                    authenticationCallback.onAuthenticationSuccess()
                    resetLoginFail()
                    emitter.onSuccess(LoginState.SUCCESS)
                }

                override fun onError(error: String?, exception: AuthorizationException) {
                    val message = exception.error
                    auth.sessionClient.clear()
                    increaseLoginFail()
                    emitter.tryOnError(LoginException(handleAuthorizationException(exception), exception))
                }
            })
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Credentials are written only when enabling with a non-blank username and password. Any other
     * input, for example enabled with a blank password, disables the feature and removes both keys
     * in the same edit.
     */
    fun setBiometricStorage(
        isEnabled: Boolean,
        username: String?,
        password: String?
    ) {
        encryptedStorage.edit {
            if (isEnabled && !username.isNullOrBlank() && !password.isNullOrBlank()) {
                putBoolean(KEY_BIOMETRIC_ENABLED, isEnabled)
                putString(KEY_BIOMETRIC_USER, username)
                putString(KEY_BIOMETRIC_PASS, password)
            } else {
                putBoolean(KEY_BIOMETRIC_ENABLED, false)
                remove(KEY_BIOMETRIC_USER)
                remove(KEY_BIOMETRIC_PASS)
            }
        }
    }

    /**
     * Only the exception code is used for mapping, and the result still goes through the lock
     * check.
     */
    fun handleAuthorizationException(
        exception: AuthorizationException,
        state: LoginState.Failed = LoginState.Failed.FAILED
    ): LoginState.Failed {
        Timber.e(exception)
        // Encryption related error codes
        val result = when (exception.code) {
            // All other codes fall through to the state passed in.
            5001, 5003, 5004, 5005 -> LoginState.Failed.ENCRYPTION
            else -> state
        }
        return checkLockOrReturnState(result)
    }

    /**
     * Subtypes not listed fall back to the given state, and every result goes through the lock
     * check.
     */
    fun handleAuthenticationException(
        exception: AuthenticationException,
        state: LoginState.Failed = LoginState.Failed.FAILED
    ): LoginState.Failed {
        Timber.e(exception)
        val result = when (exception) {
            is AuthenticationFailureException -> LoginState.Failed.FAILED
            is FactorValidationException -> LoginState.Failed.FAILED
            is InvalidRecoveryAnswerException -> LoginState.Failed.FAILED
            is CredentialsException -> LoginState.Failed.INVALID_GRANT
            is InvalidAuthenticationStateException -> LoginState.Failed.INVALID_GRANT
            is InvalidTokenException -> LoginState.Failed.INVALID_GRANT
            is InvalidUserException -> LoginState.Failed.INVALID_GRANT
            else -> state
        }

        return checkLockOrReturnState(result)
    }

    /**
     * This has a side effect: returning LOCKED also resets the counter, so the next attempt starts
     * again from zero.
     */
    fun checkLockOrReturnState(state: LoginState.Failed): LoginState.Failed =
        if (loginFails >= MAX_LOGIN_RETRY) {
            resetLoginFail()
            LoginState.Failed.LOCKED
        } else state

    /**
     * The value lives in the per-environment encrypted file, so it persists across restarts and
     * reads 0 when the key is absent.
     */
    val loginFails: Int
        get() = encryptedStorage.getInt(KEY_LOGIN_FAILS, 0)

    /**
     * Counter changes also drop the cached bearer token, so the next read fetches it from the OIDC
     * client again.
     */
    fun increaseLoginFail() {
        onMemory = null
        encryptedStorage.edit { putInt(KEY_LOGIN_FAILS, loginFails + 1) }
    }

    fun resetLoginFail() {
        onMemory = null
        encryptedStorage.edit { putInt(KEY_LOGIN_FAILS, 0) }
    }

    companion object {
        private const val KEY_BIO_PREFERENCES = "fenbevik.bio.pref"
        private const val KEY_LOGIN_FAILS = "login_fails_count"
        private const val KEY_BIOMETRIC_ENABLED = "biometric_enabled_key"
        private const val KEY_BIOMETRIC_USER = "biometric_username_key"
        private const val KEY_BIOMETRIC_PASS = "biometric_password_key"
        /**
         * The failure count at which checkLockOrReturnState turns a failure into LOCKED.
         */
        private const val MAX_LOGIN_RETRY = 5
    }
}

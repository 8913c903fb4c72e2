/*
 * The login screen: username and password, biometric login where offered (after the system's
 * biometric prompt), and a "create account" row that opens registration. A failed sign-in shows
 * the message of its LoginState.Failed reason; success returns to the screen that asked for login
 * (startLoginForResult) or opens post-login. restartFromLogin may say the session expired.
 */
package com.fenbevik.flagship.feature.login.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.navigation.destinations.BaseDestinationsImpl
import com.fenbevik.flagship.feature.login.R
import com.fenbevik.flagship.feature.login.databinding.ListButtonLoginBinding
import com.fenbevik.flagship.feature.postlogin.ui.PostLoginNavigationHost
import com.fenbevik.flagship.feature.registration.ui.RegistrationNavigationHost
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Wires the activity_login views to LoginViewModel: the sign-in and biometric buttons start a
 * login, and the observed state either finishes the screen or writes a message into loginError.
 * The expired-session notice comes from the launching intent. It stays only until the next state
 * arrives, since any state other than Success and Failed clears the error text. On success the
 * activity finishes in both branches.
 */
class LoginActivity : AppCompatActivity() {

    private val viewModel: LoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        val username = findViewById<EditText>(R.id.loginUsername)
        val password = findViewById<EditText>(R.id.loginPassword)
        val error = findViewById<TextView>(R.id.loginError)
        // A missing extra reads as false, so a plain launch shows no notice.
        if (intent.getBooleanExtra(BaseDestinationsImpl.EXTRA_SESSION_EXPIRED, false)) error.setText(R.string.login_session_expired)

        // The fields are read when the button is tapped, not when the listener is set.
        findViewById<Button>(R.id.loginSignIn).setOnDebouncedClickListener {
            viewModel.login(username.text.toString(), password.text.toString())
        }
        val biometric = findViewById<Button>(R.id.loginBiometric)
        // The button follows biometricAvailable, which is false when either check is false or
        // errors.
        viewModel.biometricAvailable.observe(this) { biometric.isVisible = it }
        biometric.setOnDebouncedClickListener {
            BiometricPrompt(this, ContextCompat.getMainExecutor(this), object : BiometricPrompt.AuthenticationCallback() {
                // Only success is handled: on a cancelled or failed prompt the callback's default
                // methods do nothing and no login starts.
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = viewModel.biometricLogin()
            }).authenticate(
                BiometricPrompt.PromptInfo.Builder().setTitle(getString(R.string.login_biometric))
                    .setNegativeButtonText(getString(android.R.string.cancel)).build()
            )
        }
        // The create-account row is bound through the login module's mapper, which matches it by
        // its layout tag. The non-null assertion makes a missing binding fail here at once.
        DataBindingUtil.bind<ListButtonLoginBinding>(findViewById(R.id.loginCreateAccount))!!.apply {
            tagText.setText(R.string.login_create_account)
            root.setOnDebouncedClickListener {
                startActivity(Intent(this@LoginActivity, RegistrationNavigationHost::class.java))
            }
        }

        viewModel.state.observe(this) { state ->
            when (state) {
                LoginViewModel.State.Success -> {
                    // callingActivity is set only when this screen was started for a result. A
                    // caller waiting for login gets RESULT_OK back, and a direct launch goes on to
                    // post-login instead.
                    if (callingActivity != null) setResult(Activity.RESULT_OK)
                    else startActivity(Intent(this, PostLoginNavigationHost::class.java))
                    finish()
                }
                is LoginViewModel.State.Failed -> error.setText(failureMessage(state.reason))
                else -> error.text = null
            }
        }
    }

    /**
     * A when expression over every Failed value, so a new reason fails to compile until it gets a
     * message.
     */
    private fun failureMessage(reason: LoginState.Failed): Int = when (reason) {
        LoginState.Failed.FAILED -> R.string.login_error_failed
        LoginState.Failed.MFA -> R.string.login_error_mfa
        LoginState.Failed.LOCKED -> R.string.login_error_locked
        LoginState.Failed.NETWORK -> R.string.login_error_network
        LoginState.Failed.ENCRYPTION -> R.string.login_error_encryption
        LoginState.Failed.INVALID_GRANT -> R.string.login_error_invalid_grant
    }
}

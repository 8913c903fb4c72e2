/*
 * The launcher activity: shows the splash layout while its SplashViewModel loads the configuration,
 * then opens where the view model routes (onboarding, login or post-login). The extra
 * "OMIT_SPLASH" (SplashDestinationsImpl restarts the app with it) skips the splash delay only. An
 * outdated version keeps the splash up with the error's message.
 */
package com.fenbevik.flagship.ui.splash

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.navigation.destinations.LoginDestinations
import com.fenbevik.flagship.feature.onboarding.ui.navigation.OnboardingDestinations
import com.fenbevik.flagship.feature.postlogin.ui.PostLoginNavigationHost
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : AppCompatActivity() {

    private val viewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        viewModel.state.observe(this) { state ->
            when (state) {
                SplashViewModel.State.Onboarding -> get<OnboardingDestinations>().restartFromOnboarding(this)
                SplashViewModel.State.Login -> get<LoginDestinations>().restartFromLogin(this)
                SplashViewModel.State.PostLogin -> {
                    startActivity(Intent(this, PostLoginNavigationHost::class.java))
                    finish()
                }
                is SplashViewModel.State.OutdatedVersion ->
                    findViewById<TextView>(R.id.splash_message).text = state.message ?: getString(R.string.splash_outdated_version)
                null -> Unit
            }
        }
        if (savedInstanceState == null) viewModel.start(intent.getBooleanExtra("OMIT_SPLASH", false))
    }
}

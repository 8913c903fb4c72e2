/*
 * The launcher activity: shows the splash layout. SplashDestinationsImpl restarts the app here
 * with the extra "OMIT_SPLASH".
 */
package com.fenbevik.flagship.ui.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenbevik.flagship.R
import com.fenbevik.flagship.core.config.Configurator
import com.fenbevik.flagship.coreapi.config.ConfigurationService
import com.fenbevik.flagship.feature.onboarding.ui.navigation.OnboardingDestinations
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import timber.log.Timber

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        get<ConfigurationService>().loadConfiguration()
            .subscribe({ getKoin().getOrNull<Configurator>()?.applyConfiguration(it) }, { Timber.e(it) })
        if (!intent.getBooleanExtra("OMIT_SPLASH", false)) get<OnboardingDestinations>().restartFromOnboarding(this)
    }
}

/*
 * The launcher activity: shows the splash layout. SplashDestinationsImpl restarts the app here
 * with the extra "OMIT_SPLASH".
 */
package com.fenbevik.flagship.ui.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenbevik.flagship.R

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }
}

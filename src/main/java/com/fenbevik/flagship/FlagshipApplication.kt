/*
 * The app's start: starts Koin with the Android context and every module in the build.
 */
package com.fenbevik.flagship

import android.app.Application
import com.fenbevik.flagship.core.injection.coreModule
import com.fenbevik.flagship.coreapi.injection.coreApiModule
import com.fenbevik.flagship.coreui.injection.coreUiModule
import com.fenbevik.flagship.feature.chatbot.injection.chatBotModule
import com.fenbevik.flagship.feature.onboarding.injection.onBoardingModule
import com.fenbevik.flagship.system.injection.globalModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class FlagshipApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@FlagshipApplication)
            modules(listOf(coreApiModule, coreModule, coreUiModule, chatBotModule, onBoardingModule, globalModule))
        }
    }
}

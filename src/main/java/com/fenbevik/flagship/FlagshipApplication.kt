/*
 * The app's start: starts Koin with the Android context and every module in the build, then the
 * embedded portal library.
 */
package com.fenbevik.flagship

import android.app.Application
import com.fenbevik.flagship.core.injection.coreModule
import com.fenbevik.flagship.coreapi.injection.coreApiModule
import com.fenbevik.flagship.coreui.injection.coreUiModule
import com.fenbevik.flagship.feature.chatbot.injection.chatBotModule
import com.fenbevik.flagship.feature.onboarding.injection.onBoardingModule
import com.fenbevik.flagship.system.initialization.InitializationImpl
import com.fenbevik.flagship.system.injection.globalModule
import epic.mychart.android.library.customobjects.MyChartManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class FlagshipApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val koin = startKoin {
            androidContext(this@FlagshipApplication)
            modules(listOf(coreApiModule, coreModule, coreUiModule, globalModule, chatBotModule, onBoardingModule))
        }.koin
        InitializationImpl(koin.get()).initializeEpicLibrary(this)
    }

    /** Called only where the process is emulated (Robolectric): the process's state ends here. */
    override fun onTerminate() {
        super.onTerminate()
        stopKoin()
        MyChartManager.sMyChartManager = null
    }
}

/*
 * The app's start: starts Koin with the Android context and every module in the build.
 */
package com.fenbevik.flagship

import android.app.Application
import com.fenbevik.flagship.core.injection.coreModule
import com.fenbevik.flagship.coreapi.injection.coreApiModule
import com.fenbevik.flagship.coreui.injection.coreUiModule
import com.fenbevik.flagship.model.api.MyChartUrlApi
import com.fenbevik.flagship.system.initialization.InitializationImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import epic.mychart.android.library.customobjects.MyChartManager

class FlagshipApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@FlagshipApplication)
            modules(listOf(coreApiModule, coreModule, coreUiModule))
        }
        InitializationImpl { GlobalContext.get().koin.get<MyChartUrlApi>().registerNotifications(it) }.initializeEpicLibrary(this)
    }

    /** Called only where the process is emulated (Robolectric): the process's state ends here. */
    override fun onTerminate() {
        super.onTerminate()
        stopKoin()
        MyChartManager.sMyChartManager = null
    }
}

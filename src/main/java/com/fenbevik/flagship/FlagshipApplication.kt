/*
 * The app's start: starts Koin with the Android context and every module in the build.
 */
package com.fenbevik.flagship

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import com.fenbevik.flagship.model.api.MyChartUrlApi
import com.fenbevik.flagship.system.initialization.InitializationImpl
import org.koin.core.context.GlobalContext

class FlagshipApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@FlagshipApplication)
            modules(listOf())
        }
        InitializationImpl { GlobalContext.get().koin.get<MyChartUrlApi>().registerNotifications(it) }.initializeEpicLibrary(this)
    }
}

package com.fenbevik.flagship.system.initialization

import android.app.Application

import com.fenbevik.flagship.model.api.MyChartUrlApi
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost

import epic.mychart.android.library.api.general.WPAPIMyChartLibrary

/* Class for app specific 3rd party library initialization */
class InitializationImpl(private val api: MyChartUrlApi): Initialization {

    // For Epic MyChart Library
    override fun initializeEpicLibrary(app: Application) {
        WPAPIMyChartLibrary.initializeMyChartLibrary(app)
        // The library's "main view" (after a booking, a login...) is the signed-in home host.
        WPAPIMyChartLibrary.getMyChartLibrary()!!.setMainActivityClass(HomeNavigationHost::class.java)
    }

    /**
     * Forwards the push token as received; no filtering of empty or repeated tokens happens here.
     */
    override fun tokenReceived(token: String) {
        api.registerNotifications(token)
    }
}

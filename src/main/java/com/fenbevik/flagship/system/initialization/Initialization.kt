/*
 * The app's hook for starting third-party libraries (the embedded portal library) and handing
 * them the push token; InitializationImpl is the app's implementation.
 */
package com.fenbevik.flagship.system.initialization

import android.app.Application

interface Initialization {

    fun initializeEpicLibrary(app: Application)

    fun tokenReceived(token: String)
}

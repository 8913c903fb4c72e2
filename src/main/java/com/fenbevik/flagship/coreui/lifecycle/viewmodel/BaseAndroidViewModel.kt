/*
 * BaseViewModel for view models that need the application context (strings, resources).
 */
package com.fenbevik.flagship.coreui.lifecycle.viewmodel

import android.app.Application
import android.content.Context
import com.fenbevik.flagship.common.corelifecycle.viewmodel.BaseState
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository

/**
 * Extends BaseViewModel with the application context for reading strings and resources, and passes
 * the auth and app state repositories straight through.
 */
abstract class BaseAndroidViewModel<S : BaseState>(
    application: Application,
    authRepo: AuthRepository,
    appStateRepo: AppStateRepository
) : BaseViewModel<S>(authRepo, appStateRepo) {

    /**
     * Taken from the Application, so this context is tied to no single screen.
     */
    val appContext: Context = application.applicationContext
}

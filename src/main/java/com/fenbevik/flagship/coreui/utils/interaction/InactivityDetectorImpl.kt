/*
 * The app's InactivityDetector: only the constructor that its Koin definition (system/injection)
 * calls, as nothing in the build calls it yet.
 */
package com.fenbevik.flagship.coreui.utils.interaction

import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.core.tracker.Analytics
import com.fenbevik.flagship.coreapi.config.ConfigurationService

class InactivityDetectorImpl(
    private val authRepository: AuthRepository,
    private val analytics: Analytics,
    private val configurationService: ConfigurationService
) : InactivityDetector

/*
 * GoogleFitApi over Retrofit, connected to Google Fit through the connection manager.
 */
package com.fenbevik.flagship.model.api

import android.app.Application
import com.fenbevik.flagship.core.config.Configuration
import com.fenbevik.flagship.coreapi.ApiExecutor
import com.fenbevik.flagship.model.googlefit.GoogleFitConnectionManager

/**
 * Keeps the configuration, application, executor and Google Fit connection manager, and declares
 * no requests of its own.
 */
class GoogleFitApiImpl(
    override var configuration: Configuration,
    private val application: Application,
    private val executor: ApiExecutor,
    private val connectionManager: GoogleFitConnectionManager
) : GoogleFitApi {
    /**
     * Only the stored configuration changes; the other collaborators stay as constructed.
     */
    override fun applyConfiguration(configuration: Configuration) {
        this.configuration = configuration
    }
}

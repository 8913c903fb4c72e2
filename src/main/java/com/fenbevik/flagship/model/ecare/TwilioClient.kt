/*
 * Video client for scheduled e-care visits.
 */
package com.fenbevik.flagship.model.ecare

import android.app.Application

class TwilioClient(
    private val application: Application
)

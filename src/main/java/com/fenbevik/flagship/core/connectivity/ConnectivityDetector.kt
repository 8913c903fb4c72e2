/*
 * Watches the device's network connection for the navigation view models.
 */
package com.fenbevik.flagship.core.connectivity

import android.content.Context

class ConnectivityDetector(val context: Context)

/*
 * EpicNotificationPreferences kept for the app context.
 */
package com.fenbevik.flagship.system.notification

import android.content.Context

class EpicNotificationPreferencesImpl(
    private val context: Context
) : EpicNotificationPreferences

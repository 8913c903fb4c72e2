/*
 * EpicNotifier that posts through the app context.
 */
package com.fenbevik.flagship.model.notifications

import android.content.Context
import com.fenbevik.flagship.system.notification.EpicNotifier

class EpicNotifierImpl(
    private val context: Context
) : EpicNotifier

/*
 * Small helpers of the screens: the device's screen width in pixels.
 */
package com.fenbevik.flagship.ui.utils

import android.content.res.Resources

object Utils {
    val deviceWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels
}

/*
 * Date helpers of the screens: a service date (yyyy-MM-dd) read into a Date, and a Date written
 * in a display pattern.
 */
package com.fenbevik.flagship.core.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date of a "yyyy-MM-dd" text; null when there is none or it can't be read. */
fun String?.toDate(): Date? = this?.let { runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it) }.getOrNull() }

fun Date.toFormat(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(this)

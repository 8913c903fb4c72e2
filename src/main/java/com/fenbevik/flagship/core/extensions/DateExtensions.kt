/*
 * Date helpers of the screens: whether a date is today, and a date written in a given pattern.
 */
package com.fenbevik.flagship.core.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.isToday(): Boolean {
    val now = Calendar.getInstance()
    val day = Calendar.getInstance().apply { time = this@isToday }
    return now.get(Calendar.YEAR) == day.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
}

fun Date.toFormat(pattern: String, locale: Locale = Locale.getDefault()): String =
    SimpleDateFormat(pattern, locale).format(this)

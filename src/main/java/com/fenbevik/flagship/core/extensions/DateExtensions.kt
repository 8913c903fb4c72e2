/*
 * Dates as the back end writes them ("yyyy-MM-dd", e.g. a date of birth) and as screens show them:
 * whether a date is today, and a date written in a given pattern.
 */
package com.fenbevik.flagship.core.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The date this "yyyy-MM-dd" text names; null when there is none or it is not such a date. */
fun String?.toDate(): Date? = try {
    this?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(it) }
} catch (e: ParseException) {
    null
}

fun Date.isToday(): Boolean {
    val now = Calendar.getInstance()
    val day = Calendar.getInstance().apply { time = this@isToday }
    return now.get(Calendar.YEAR) == day.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
}

/** This date written with the pattern, e.g. "MM/dd/yyyy". */
fun Date.toFormat(pattern: String, locale: Locale = Locale.getDefault()): String = SimpleDateFormat(pattern, locale).format(this)

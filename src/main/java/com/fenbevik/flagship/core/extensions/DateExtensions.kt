/*
 * Dates as the back end writes them ("yyyy-MM-dd", e.g. a date of birth) and as screens show them.
 */
package com.fenbevik.flagship.core.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date this "yyyy-MM-dd" text names; null when it is not such a date. */
fun String.toDate(): Date? = try {
    SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(this)
} catch (e: ParseException) {
    null
}

/** This date written with the pattern, e.g. "MM/dd/yyyy". */
fun Date.toFormat(pattern: String, locale: Locale = Locale.US): String = SimpleDateFormat(pattern, locale).format(this)

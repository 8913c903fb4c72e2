/*
 * Dates of birth as the forms take them ("MM/dd/yyyy"): the date typed, whether its person is of
 * age (no minor, MINOR_AGE years or more), and whether it lies more than 151 years back.
 */
package com.fenbevik.flagship.core.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** A person under this age is a minor. */
const val MINOR_AGE = 18

/** The date this "MM/dd/yyyy" text names; null when it is not such a date. */
fun String.toBirthDate(): Date? = try {
    SimpleDateFormat("MM/dd/yyyy", Locale.US).apply { isLenient = false }.parse(this)
} catch (e: ParseException) {
    null
}

/** True when the text is a date of birth of someone MINOR_AGE years old or older today. */
fun isValidDateOfBirth(dateOfBirth: String?): Boolean {
    val date = dateOfBirth?.toBirthDate() ?: return false
    return !date.after(yearsAgo(MINOR_AGE))
}

/** True when the date lies more than 151 years before today. */
fun hasMoreThan151Years(dateOfBirth: Date?): Boolean = dateOfBirth != null && dateOfBirth.before(yearsAgo(151))

private fun yearsAgo(years: Int): Date = Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.time

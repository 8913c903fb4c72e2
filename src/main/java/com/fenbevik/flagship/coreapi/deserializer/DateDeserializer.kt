/*
 * Moshi adapter for the dates the back end writes as "yyyy-MM-dd" (e.g. a date of birth).
 */
package com.fenbevik.flagship.coreapi.deserializer

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateDeserializer {

    @FromJson
    fun fromJson(value: String): Date = format().parse(value)!!

    @ToJson
    fun toJson(date: Date): String = format().format(date)

    private fun format() = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}

/*
 * The Android release of an API level (Build.VERSION.SDK_INT) in readable form, e.g.
 * "Android 14 (API 34)", as the chat's pre-chat data reports the operating system version.
 */
package com.fenbevik.flagship.core.extensions

private val releases = mapOf(
    24 to "7.0", 25 to "7.1", 26 to "8.0", 27 to "8.1", 28 to "9", 29 to "10", 30 to "11",
    31 to "12", 32 to "12L", 33 to "13", 34 to "14", 35 to "15", 36 to "16"
)

fun Int.apiReadable(): String = releases[this]?.let { "Android $it (API $this)" } ?: "Android (API $this)"

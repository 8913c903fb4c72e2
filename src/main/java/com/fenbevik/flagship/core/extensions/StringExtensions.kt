/*
 * Text helpers of the screens.
 */
package com.fenbevik.flagship.core.extensions

/** The first letters of the first two words, upper-cased: "ann lee" gives "AL". */
fun String.getInitials(): String =
    split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }

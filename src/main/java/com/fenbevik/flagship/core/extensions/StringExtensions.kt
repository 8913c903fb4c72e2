/*
 * Text shown through a mask: each '#' of the mask takes the next character of the text, other mask
 * characters are kept ("4075551234" with "###-###-####" is "407-555-1234"); it stops where the
 * text runs out. Also a name's initials, and checks of form input: an e-mail address, and a
 * password of 8 to 32 characters with an upper-case letter, a lower-case letter and a digit (the
 * rules PasswordValidationHelper lists).
 */
package com.fenbevik.flagship.core.extensions

import android.util.Patterns

fun String.formatStringWithMask(mask: String): String {
    val formatted = StringBuilder()
    var index = 0
    for (maskChar in mask) {
        if (index >= length) break
        if (maskChar == '#') formatted.append(this[index++]) else formatted.append(maskChar)
    }
    return formatted.toString()
}

/** The first letters of the first two words, upper-cased: "ann lee" gives "AL". */
fun String.getInitials(): String =
    split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.first().uppercase() }

fun String?.isEmail(): Boolean = !isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String?.isValidPassword(): Boolean =
    this != null && length in 8..32 && any { it.isUpperCase() } && any { it.isLowerCase() } && any { it.isDigit() }

/*
 * Text shown through a mask: each '#' of the mask takes the next character of the text, other mask
 * characters are kept ("4075551234" with "###-###-####" is "407-555-1234"); it stops where the
 * text runs out.
 */
package com.fenbevik.flagship.core.extensions

fun String.formatStringWithMask(mask: String): String {
    val formatted = StringBuilder()
    var index = 0
    for (maskChar in mask) {
        if (index >= length) break
        if (maskChar == '#') formatted.append(this[index++]) else formatted.append(maskChar)
    }
    return formatted.toString()
}

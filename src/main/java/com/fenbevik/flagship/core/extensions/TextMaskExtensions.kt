/*
 * Text typed through an input mask ("(512) 555-0100", "78701-1234") without the mask: its digits.
 */
package com.fenbevik.flagship.core.extensions

fun String.unmaskString(): String = filter { it.isDigit() }

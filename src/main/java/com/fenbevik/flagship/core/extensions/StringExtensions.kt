/*
 * Checks of form input: an e-mail address, and a password of 8 to 32 characters with an upper-
 * case letter, a lower-case letter and a digit (the rules PasswordValidationHelper lists).
 */
package com.fenbevik.flagship.core.extensions

import android.util.Patterns

fun String?.isEmail(): Boolean = !isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String?.isValidPassword(): Boolean =
    this != null && length in 8..32 && any { it.isUpperCase() } && any { it.isLowerCase() } && any { it.isDigit() }

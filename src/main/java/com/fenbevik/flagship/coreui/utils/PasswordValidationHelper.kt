/*
 * Lists the password rules a password breaks (length between a minimum and a maximum, an
 * upper-case letter, a lower-case letter, a digit), for forms that show the rules still unmet.
 */
package com.fenbevik.flagship.coreui.utils

enum class PasswordValidationErrorType { LENGTH, UPPERCASE, LOWERCASE, DIGIT }

object PasswordValidationHelper {

    fun validatePassword(password: String?, minLength: Int, maxLength: Int): List<PasswordValidationErrorType> {
        val value = password.orEmpty()
        return listOfNotNull(
            PasswordValidationErrorType.LENGTH.takeIf { value.length !in minLength..maxLength },
            PasswordValidationErrorType.UPPERCASE.takeIf { value.none { it.isUpperCase() } },
            PasswordValidationErrorType.LOWERCASE.takeIf { value.none { it.isLowerCase() } },
            PasswordValidationErrorType.DIGIT.takeIf { value.none { it.isDigit() } }
        )
    }
}

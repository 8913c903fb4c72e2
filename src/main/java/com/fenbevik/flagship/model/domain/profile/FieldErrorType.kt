/*
 * Why a form field is not valid: left empty, or filled in a form that is not accepted.
 */
package com.fenbevik.flagship.model.domain.profile

enum class FieldErrorType { Empty, Invalid }

/*
 * The kind of patient the signed-in user is, which decides the messaging screens shown.
 */
package com.fenbevik.flagship.core.model.domain.identity

enum class PatientPersonaType

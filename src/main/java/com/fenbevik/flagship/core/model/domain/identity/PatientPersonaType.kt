/*
 * The kind of patient the signed-in user is, which decides the messaging screens shown: a guest
 * (no profile), a patient, or a patient of the Disney persona.
 */
package com.fenbevik.flagship.core.model.domain.identity

enum class PatientPersonaType {
    GUEST,
    PATIENT,
    DISNEY
}

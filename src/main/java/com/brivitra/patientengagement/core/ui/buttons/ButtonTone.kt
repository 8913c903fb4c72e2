/*
 * The meaning a CoreButton's colour tells.
 */
package com.brivitra.patientengagement.core.ui.buttons

enum class ButtonTone {
    POSITIVE
}

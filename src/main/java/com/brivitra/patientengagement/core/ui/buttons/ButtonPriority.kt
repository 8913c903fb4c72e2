/*
 * How prominent a CoreButton is: a primary button is filled with its tone's colour.
 */
package com.brivitra.patientengagement.core.ui.buttons

enum class ButtonPriority {
    PRIMARY
}

/*
 * The portal's type ramp: the text size of each kind of text.
 */
package com.brivitra.patientengagement.core.session.theme.styles

enum class FontRamp(val sizeSp: Int) {
    H3(20),
    Body(16),
    Subtle(14)
}

/*
 * The portal's classic button view, coloured from the current theme by its priority and tone.
 */
package com.brivitra.patientengagement.core.ui.buttons

import android.content.Context
import android.content.res.ColorStateList
import androidx.appcompat.widget.AppCompatButton
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.session.PEThemeProvider

class CoreButton(context: Context) : AppCompatButton(context) {
    enum class ButtonType {
        STANDARD
    }

    var type: ButtonType = ButtonType.STANDARD
    /**
     * Each assignment recolours the button at once through applyColors.
     */
    var priority: ButtonPriority? = null
        set(value) {
            field = value
            applyColors()
        }
    var tone: ButtonTone? = null
        set(value) {
            field = value
            applyColors()
        }

    /**
     * Only a PRIMARY priority together with a POSITIVE tone sets colours. Any other pair leaves
     * the existing colours as they are. When priority is set before tone, the tone's assignment is
     * the one that applies them.
     */
    private fun applyColors() {
        if (priority == ButtonPriority.PRIMARY && tone == ButtonTone.POSITIVE) {
            // The theme is read at each call, so the colours follow whichever theme is current
            // when priority or tone is set.
            val theme = PEThemeProvider.getCurrentTheme()
            backgroundTintList = ColorStateList.valueOf(theme.getBrandedColor(context, IPETheme.BrandedColor.POSITIVE_BUTTON_COLOR))
            setTextColor(theme.getBrandedColor(context, IPETheme.BrandedColor.POSITIVE_BUTTON_TEXT_COLOR))
        }
    }
}

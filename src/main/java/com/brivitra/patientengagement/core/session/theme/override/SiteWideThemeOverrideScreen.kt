/*
 * The site-wide theme override screen: shows SiteWideOverrideView for the styles that may be
 * overridden and keeps the settings it edits; "Use Ugly Sweater" fills every attribute with the
 * sweater's red and green.
 */
package com.brivitra.patientengagement.core.session.theme.override

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.brivitra.patientengagement.core.session.theme.models.StyleSettings
import com.brivitra.patientengagement.core.session.theme.models.ThemeSettings
import com.brivitra.patientengagement.core.session.theme.styles.IBaseStyle

class SiteWideThemeOverrideActivity : ComponentActivity() {
    /**
     * Compose state, so each assignment of a new ThemeSettings recomposes the content set in
     * onCreate. The setter is private, so only the activity's callbacks replace it. The companion
     * list already exists here, so the initial value holds one style per overridable style, each
     * with no attributes.
     */
    var themeSettings by mutableStateOf(createDefaultThemeSettings(customizeThemeStyles))
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // configureUglySweater rebuilds the settings from customizeThemeStyles rather than
            // from the current settings, so it drops every earlier edit. Each attribute at an even
            // position gets the first value and each attribute at an odd position gets the second.
            // For example, Header's backgroundColor (index 0) gets the first value and its
            // textColor (index 1) gets the second, while Link's only attribute, textColor, gets
            // the first.
            SiteWideOverrideView(
                themeStyles = customizeThemeStyles,
                themeSettings = themeSettings,
                onUpdateSetting = { styleName, attribute, value ->
                    themeSettings = ThemeSettings(themeSettings.styles.map {
                        // Map plus a pair replaces the attribute's value or adds the attribute.
                        // For example, Header {} with ("textColor" to "#FFFFFF") becomes
                        // {textColor=#FFFFFF}. Other styles stay as they were, and a style name
                        // that matches no style changes nothing.
                        if (it.name == styleName) it.copy(attributes = it.attributes + (attribute to value)) else it
                    })
                },
                configureUglySweater = {
                    themeSettings = ThemeSettings(customizeThemeStyles.map { style ->
                        StyleSettings(style.themeStyleName, style.attributeNames.withIndex()
                            .associate { (i, attribute) -> attribute to if (i % 2 == 0) "#C8102E" else "#00843D" })
                    })
                }
            )
        }
    }

    private class OverridableStyle(
        override val themeStyleName: String,
        override val attributeNames: List<String>
    ) : IBaseStyle

    companion object {
        /**
         * The three styles the screen offers, in display order, with the attributes each may
         * override.
         */
        val customizeThemeStyles: List<IBaseStyle> = listOf(
            OverridableStyle("Header", listOf("backgroundColor", "textColor")),
            OverridableStyle("Button", listOf("backgroundColor", "textColor")),
            OverridableStyle("Link", listOf("textColor"))
        )

        /**
         * One StyleSettings per style, in the same order, each with an empty attribute map so
         * nothing is overridden.
         */
        fun createDefaultThemeSettings(styles: List<IBaseStyle>): ThemeSettings =
            ThemeSettings(styles.map { StyleSettings(it.themeStyleName, emptyMap()) })
    }
}

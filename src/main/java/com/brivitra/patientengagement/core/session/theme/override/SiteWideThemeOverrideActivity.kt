/*
 * Builds a scrollable Compose editor for overriding theme style attributes: a top button runs a
 * caller-supplied configuration callback, then each style shows a heading and one single-line text
 * field per attribute. Field values are read from the given ThemeSettings by matching style names.
 * Every edit goes back to the caller through onUpdateSetting as style name, attribute and new
 * text, and nothing is stored here. These composables hold no state of their own, so the shown
 * values change only when the caller recomposes with updated settings.
 */
package com.brivitra.patientengagement.core.session.theme.override

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.brivitra.patientengagement.core.compose.MyChartTextField
import com.brivitra.patientengagement.core.compose.MyChartText
import com.brivitra.patientengagement.core.session.theme.models.ThemeSettings
import com.brivitra.patientengagement.core.session.theme.styles.FontRamp
import com.brivitra.patientengagement.core.session.theme.styles.IBaseStyle
import com.brivitra.patientengagement.core.ui.buttons.ButtonPriority
import com.brivitra.patientengagement.core.ui.buttons.ButtonTone
import com.brivitra.patientengagement.core.ui.buttons.CoreButton

@Composable
fun SiteWideOverrideView(
    themeStyles: List<IBaseStyle>,
    themeSettings: ThemeSettings,
    onUpdateSetting: (String, String, String) -> Unit,
    configureUglySweater: () -> Unit,
) {
    Column(
        modifier = Modifier
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The button is a classic View hosted through AndroidView, and its properties and click
        // listener are set only in the factory, which runs when the view is created.
        AndroidView(
            factory = { context ->
                CoreButton(context).apply {
                    type = CoreButton.ButtonType.STANDARD
                    text = "Use Ugly Sweater"
                    priority = ButtonPriority.PRIMARY
                    tone = ButtonTone.POSITIVE
                    setOnClickListener { configureUglySweater() }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        )
        // A divider is drawn only between styles, because index 0 gets none: three styles give two
        // 1dp gray lines, and an empty list shows just the button.
        themeStyles.forEachIndexed { index, style ->
            if (index != 0) {
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                        .background(Color.LightGray)
                        .fillMaxWidth()
                )
            }
            SiteWideStyleView(style = style, themeSettings = themeSettings, onUpdateSetting = onUpdateSetting)
        }
    }
}

@Composable
fun SiteWideStyleView(
    style: IBaseStyle?,
    themeSettings: ThemeSettings,
    onUpdateSetting: (String, String, String) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null style renders only the padded, empty column.
        style?.let {
            MyChartText(
                text = it.themeStyleName,
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 8.dp),
                fontRamp = FontRamp.H3
            )
            // Each field shows the value from the first settings style whose name equals this
            // style's name. If no style matches, or that style gives no value for the attribute,
            // the field shows an empty string.
            it.attributeNames.forEach { attribute ->
                MyChartTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    text = themeSettings.styles.firstOrNull { style -> style.name == it.themeStyleName }
                        ?.getAttributeValue(attribute) ?: "",
                    labelText = attribute,
                    onTextChanged = { text -> onUpdateSetting(it.themeStyleName, attribute, text)
                    },
                    singleLine = true
                )
            }
        }
    }
}

/**
 * The preview passes no-op callbacks, so typing or clicking changes nothing.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewSiteWideOverrideView() {
    val themeStyles = SiteWideThemeOverrideActivity.customizeThemeStyles
    // The same customizeThemeStyles list feeds both the rendered styles and
    // createDefaultThemeSettings.
    SiteWideOverrideView(
        themeStyles = themeStyles,
        themeSettings = SiteWideThemeOverrideActivity.createDefaultThemeSettings(SiteWideThemeOverrideActivity.customizeThemeStyles),
        onUpdateSetting = { _, _, _ -> },
        configureUglySweater = { }
    )
}

/*
 * The portal's Compose on/off switch in the theme's tint; it only shows the state, the row it
 * sits in takes the tap.
 */
package com.brivitra.patientengagement.core.compose

import android.content.Context
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivitra.patientengagement.core.session.IPETheme

@Composable
fun MyChartToggleSwitch(context: Context, isChecked: Boolean, currentTheme: IPETheme) {
    Switch(
        checked = isChecked,
        onCheckedChange = null,
        colors = SwitchDefaults.colors(checkedThumbColor = Color(currentTheme.getBrandedColor(context, IPETheme.BrandedColor.TINT_COLOR)))
    )
}

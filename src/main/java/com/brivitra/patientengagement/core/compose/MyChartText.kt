/*
 * The portal's Compose text: a string at the size of its font ramp step.
 */
package com.brivitra.patientengagement.core.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.brivitra.patientengagement.core.session.theme.styles.FontRamp

@Composable
fun MyChartText(text: String, modifier: Modifier = Modifier, fontRamp: FontRamp = FontRamp.Body) {
    Text(text = text, modifier = modifier, fontSize = fontRamp.sizeSp.sp)
}

/*
 * The portal's Compose text: a string (or string resource) at the size of its font ramp step, or
 * a run of styled segments.
 */
package com.brivitra.patientengagement.core.compose

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.brivitra.patientengagement.core.session.theme.styles.FontRamp

@Composable
fun MyChartText(text: String, modifier: Modifier = Modifier, fontRamp: FontRamp = FontRamp.Body) {
    Text(text = text, modifier = modifier, fontSize = fontRamp.sizeSp.sp)
}

@Composable
fun MyChartText(@StringRes text: Int, modifier: Modifier = Modifier, fontRamp: FontRamp = FontRamp.Body) {
    MyChartText(text = stringResource(text), modifier = modifier, fontRamp = fontRamp)
}

@Composable
fun MyChartText(text: List<MyChartTextSegment>, modifier: Modifier = Modifier) {
    Text(text = buildAnnotatedString {
        for (segment in text) {
            withStyle(segment.toSpanStyle()) { append(segment.text) }
        }
    }, modifier = modifier)
}

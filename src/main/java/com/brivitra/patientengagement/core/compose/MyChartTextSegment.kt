/*
 * A piece of MyChartText: its string, font ramp step, attributes (bold) and an optional ARGB
 * colour.
 */
package com.brivitra.patientengagement.core.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.brivitra.patientengagement.core.session.theme.styles.FontRamp

enum class MyChartTextSegmentAttribute {
    BOLD
}

/**
 * attributes is only tested for the presence of BOLD, so duplicates or an empty list need no
 * special handling.
 */
class MyChartTextSegment(
    val text: String,
    private val fontRamp: FontRamp,
    private val attributes: List<MyChartTextSegmentAttribute> = emptyList(),
    private val alphaColor: Int? = null
) {
    /**
     * With no alphaColor, the colour is Unspecified and the surrounding style's colour shows. The
     * Int is read as ARGB, so 0xFF0000FF.toInt() is opaque blue. Without BOLD, fontWeight is null
     * and the inherited weight applies.
     */
    fun toSpanStyle(): SpanStyle = SpanStyle(
        color = alphaColor?.let { Color(it) } ?: Color.Unspecified,
        fontSize = fontRamp.sizeSp.sp,
        fontWeight = if (MyChartTextSegmentAttribute.BOLD in attributes) FontWeight.Bold else null
    )
}

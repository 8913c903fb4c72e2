/*
 * The portal's Compose card: its content in a column on a card, raised or flat.
 */
package com.brivitra.patientengagement.core.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MyChartCard(modifier: Modifier, raised: Boolean, content: @Composable ColumnScope.() -> Unit) {
    Card(modifier = modifier, elevation = if (raised) 4.dp else 1.dp) {
        Column(content = content)
    }
}

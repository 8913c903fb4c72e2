/*
 * The portal's Compose text field: an outlined field with a label, reporting each edit.
 */
package com.brivitra.patientengagement.core.compose

import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun MyChartTextField(
    modifier: Modifier,
    text: String,
    labelText: String,
    onTextChanged: (String) -> Unit,
    singleLine: Boolean
) {
    OutlinedTextField(
        value = text,
        onValueChange = onTextChanged,
        modifier = modifier,
        label = { Text(labelText) },
        singleLine = singleLine
    )
}

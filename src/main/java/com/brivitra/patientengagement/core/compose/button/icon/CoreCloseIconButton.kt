/*
 * The top bar's close button.
 */
package com.brivitra.patientengagement.core.compose.button.icon

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
fun CoreCloseIconButton(onClick: () -> Unit) {
    // The click is passed on unchanged, so the caller decides what closing means.
    IconButton(onClick = onClick) {
        // The platform's close drawable, with "Close" spoken by screen readers.
        Icon(painterResource(android.R.drawable.ic_menu_close_clear_cancel), contentDescription = "Close")
    }
}

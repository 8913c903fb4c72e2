/*
 * Bundles a snackbar's message, colors and action; only action can be reassigned or null.
 */
package com.fenbevik.flagship.coreui.view

data class SnackBarOptions(
    val messageText: String,
    val backgroundThemeColor: SnackbarThemeColor,
    val textColor: String,
    val actionTextColor: String,
    var action: SnackbarAction?
)

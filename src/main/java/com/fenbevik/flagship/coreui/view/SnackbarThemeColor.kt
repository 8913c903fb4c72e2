/*
 * The colour theme a snackbar is shown in (SnackBarOptions.backgroundThemeColor).
 */
package com.fenbevik.flagship.coreui.view

sealed class SnackbarThemeColor

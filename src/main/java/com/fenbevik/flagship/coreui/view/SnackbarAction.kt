/*
 * The action a snackbar offers (SnackBarOptions.action).
 */
package com.fenbevik.flagship.coreui.view

sealed class SnackbarAction

/*
 * Declares a marker annotation that is kept at runtime, so reflection can read it.
 */
package com.fenbevik.flagship.coreui.view

@Retention(AnnotationRetention.RUNTIME)
annotation class DslSnackbar

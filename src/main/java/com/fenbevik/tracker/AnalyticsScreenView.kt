/*
 * A screen that reports a page view under its tag (ScreenLifecycleObserver); "undefined" is never
 * reported.
 */
package com.fenbevik.tracker

interface AnalyticsScreenView {
    fun screenViewTag(): String = "undefined"
}

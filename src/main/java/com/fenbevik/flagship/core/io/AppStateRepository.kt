/*
 * App-wide state kept across starts: the push-notification switch, the app-rating prompt and whether
 * the app runs for the first time (the splash then opens onboarding).
 */
package com.fenbevik.flagship.core.io

interface AppStateRepository {
    var pushNotificationsEnabledGlobal: Boolean

    var firstRun: Boolean

    fun hasUserRatedApp(): Boolean

    fun setUserRatedApp(rated: Boolean)

    fun getLastAppRatingTime(): Long

    fun setLastAppRatingTime(time: Long)
}

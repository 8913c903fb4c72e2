/*
 * App-wide state kept across starts: the push-notification switch and the app-rating prompt.
 */
package com.fenbevik.flagship.core.io

interface AppStateRepository {
    var pushNotificationsEnabledGlobal: Boolean

    fun hasUserRatedApp(): Boolean

    fun setUserRatedApp(rated: Boolean)

    fun getLastAppRatingTime(): Long

    fun setLastAppRatingTime(time: Long)
}

/*
 * AppStateRepository kept in the app's shared preferences: the global push-notification switch
 * (on unless turned off), whether and when the user was asked to rate the app, and the first run.
 */
package com.fenbevik.flagship.core.io

import android.content.Context

class AppStateRepositoryImpl(context: Context) : AppStateRepository {

    private val preferences = context.getSharedPreferences("app_state", Context.MODE_PRIVATE)

    override var pushNotificationsEnabledGlobal: Boolean
        get() = preferences.getBoolean(KEY_PUSH_GLOBAL, true)
        set(value) = preferences.edit().putBoolean(KEY_PUSH_GLOBAL, value).apply()

    override var firstRun: Boolean
        get() = preferences.getBoolean(KEY_FIRST_RUN, true)
        set(value) = preferences.edit().putBoolean(KEY_FIRST_RUN, value).apply()

    override fun hasUserRatedApp(): Boolean = preferences.getBoolean(KEY_RATED, false)

    override fun setUserRatedApp(rated: Boolean) = preferences.edit().putBoolean(KEY_RATED, rated).apply()

    override fun getLastAppRatingTime(): Long = preferences.getLong(KEY_RATING_TIME, 0L)

    override fun setLastAppRatingTime(time: Long) = preferences.edit().putLong(KEY_RATING_TIME, time).apply()

    companion object {
        const val KEY_PUSH_GLOBAL = "push_notifications_enabled_global"
        const val KEY_RATED = "user_rated_app"
        const val KEY_RATING_TIME = "last_app_rating_time"
        const val KEY_FIRST_RUN = "first_run"
    }
}

/*
 * PermissionStorage kept in the app's shared preferences, so the choice outlives the process.
 */
package com.fenbevik.flagship.core.storage.permission

import android.content.Context

class PermissionStorageImpl(context: Context) : PermissionStorage {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun enablePushNotifications(enable: Boolean) {
        preferences.edit().putBoolean(KEY_PUSH_NOTIFICATIONS, enable).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "permission_storage"
        const val KEY_PUSH_NOTIFICATIONS = "push_notifications_enabled"
    }
}

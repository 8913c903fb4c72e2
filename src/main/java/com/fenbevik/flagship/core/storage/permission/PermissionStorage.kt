/*
 * Keeps the user's permission choices made in the app, such as the push notification opt-in.
 */
package com.fenbevik.flagship.core.storage.permission

interface PermissionStorage {

    fun enablePushNotifications(enable: Boolean)
}

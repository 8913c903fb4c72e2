/*
 * Defines the fixed set of runtime permissions the app asks for. Each one pairs an Android
 * permission name with the request code used when requesting it, and its message ids default to
 * null.
 */
package com.fenbevik.flagship.core.permissions

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE

sealed class AppPermission(
    val permissionName: String,
    val requestCode: Int,
    val deniedMessageId: Int? = null,
    val explanationMessageId: Int? = null
) {
    companion object {
        const val REQUEST_CHECK_SETTINGS = 1
        /**
         * Lists every permission instance and is built on first access.
         */
        val permissions: List<AppPermission> by lazy { listOf(AccessFineLocation, AccessCamera, ReadExternalStorage) }
    }

    object AccessFineLocation : AppPermission(ACCESS_FINE_LOCATION, 1542)
    object AccessCamera : AppPermission(CAMERA, 1544)
    object ReadExternalStorage : AppPermission(READ_EXTERNAL_STORAGE, 1545)
}

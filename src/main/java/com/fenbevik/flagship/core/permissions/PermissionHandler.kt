/*
 * Pairs each permission name with the grant result at the same index, and a later duplicate
 * overwrites an earlier one; a shorter results array throws.
 */
package com.fenbevik.flagship.core.permissions

fun mapPermissionsAndResults(permissions: Array<String>, grantResults: IntArray): Map<String, Int> =
    permissions.mapIndexed { index, permission ->
        permission to grantResults[index]
    }.toMap()

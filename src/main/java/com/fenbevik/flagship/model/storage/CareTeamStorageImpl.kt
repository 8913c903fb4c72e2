/*
 * CareTeamStorage in encrypted shared preferences.
 */
package com.fenbevik.flagship.model.storage

import android.content.Context
import androidx.security.crypto.MasterKey

class CareTeamStorageImpl(
    private val context: Context,
    private val masterKey: MasterKey
) : CareTeamStorage

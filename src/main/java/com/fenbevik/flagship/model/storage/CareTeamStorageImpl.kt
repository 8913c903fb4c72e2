/*
 * CareTeamStorage in encrypted shared preferences.
 */
package com.fenbevik.flagship.model.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Keeps the care-team flags as booleans in an encrypted preferences file named care_team, opened
 * with the supplied master key. Each flag has its own key.
 */
class CareTeamStorageImpl(
    private val context: Context,
    private val masterKey: MasterKey
) : CareTeamStorage {

    /**
     * lazy opens the encrypted file on the first flag access, not at construction, and then reuses
     * that one instance.
     */
    private val preferences: SharedPreferences by lazy {
        EncryptedSharedPreferences.create(
            context,
            "care_team",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Reads false until it is first set. apply saves in the background, so a read right after a
     * set already sees the new value.
     */
    override var careTeamFirstRunDone: Boolean
        get() = preferences.getBoolean("first_run_done", false)
        set(value) = preferences.edit().putBoolean("first_run_done", value).apply()

    /**
     * Reads true by default, so the sheet shows until something sets the flag to false.
     */
    override var showAddCareTeamInfoSheet: Boolean
        get() = preferences.getBoolean("show_add_info_sheet", true)
        set(value) = preferences.edit().putBoolean("show_add_info_sheet", value).apply()
}

/*
 * AuthRepository kept in the app's shared preferences: whether the user goes on as a guest.
 */
package com.fenbevik.flagship.core.io

import android.content.Context
import io.reactivex.Completable

class AuthRepositoryImpl(context: Context) : AuthRepository {

    private val preferences = context.getSharedPreferences("auth_state", Context.MODE_PRIVATE)

    override fun setUserAsGuest(isGuest: Boolean): Completable = Completable.fromAction {
        preferences.edit().putBoolean(KEY_GUEST, isGuest).apply()
    }

    companion object {
        const val KEY_GUEST = "user_is_guest"
    }
}

/*
 * The signed-in user's session as the view models and repositories see it.
 */
package com.fenbevik.flagship.core.io

import io.reactivex.Completable

interface AuthRepository {
    fun setUserAsGuest(isGuest: Boolean): Completable
}

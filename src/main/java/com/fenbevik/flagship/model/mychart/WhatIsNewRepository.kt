/*
 * Mirrors MychartEduRepository for the what-is-new sheet: a Completable save keyed by phrId, plus
 * synchronous show and first-run checks.
 */
package com.fenbevik.flagship.model.mychart

import io.reactivex.Completable

interface WhatIsNewRepository {
    fun saveShouldShowWhatIsNew(phrId: String, viewed: Boolean): Completable
    fun getShouldShowWhatIsNewInfoSheet(): Boolean
    fun isWhatIsNewFirstRun(andSet: Boolean): Boolean
    fun resetWhatIsNewFirstRun()
}

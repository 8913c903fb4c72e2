/*
 * Contract for the education info sheet: saving the viewed flag for a phrId returns an RxJava
 * Completable, while the show and first-run checks answer synchronously.
 */
package com.fenbevik.flagship.model.mychart

import io.reactivex.Completable

interface MychartEduRepository {
    fun saveShouldShowMychartEduInfoSheet(phrId: String, viewed: Boolean): Completable
    fun getShouldShowMychartEduInfoSheet(): Boolean
    fun isMychartEduFirstRun(andSet: Boolean): Boolean
    fun resetMychartEduFirstRun()
}

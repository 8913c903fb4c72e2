/*
 * Back-end API for the MyChart education info sheet: records, per phrId, whether it was viewed.
 */
package com.fenbevik.flagship.model.api

import io.reactivex.Completable

interface MychartEduApi {
    fun putShouldShowMychartEduInfoSheet(phrId: String, viewed: Boolean): Completable
}

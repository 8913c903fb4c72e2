/*
 * Implements MychartEduRepository: saving goes straight to MychartEduApi, while the read and
 * first-run methods return fixed values and keep no state.
 */
package com.fenbevik.flagship.model.mychart

import com.fenbevik.flagship.model.api.MychartEduApi

class MyChartEduRepoI constructor(
    private val mychartEduApi: MychartEduApi
): MychartEduRepository
{
    override fun saveShouldShowMychartEduInfoSheet(phrId: String, viewed: Boolean) = mychartEduApi.putShouldShowMychartEduInfoSheet(phrId, viewed)

    // Always false, so no stored flag is ever read back.
    override fun getShouldShowMychartEduInfoSheet(): Boolean {
        return false
    }

    // Always true, whatever andSet is.
    override fun isMychartEduFirstRun(andSet: Boolean): Boolean {
        return true
    }

    override fun resetMychartEduFirstRun() {}

}

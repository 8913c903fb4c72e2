/*
 * Implements WhatIsNewRepository: saving delegates to WhatIsNewApi, and the remaining methods
 * return constants without keeping any state.
 */
package com.fenbevik.flagship.model.mychart

import com.fenbevik.flagship.model.api.WhatIsNewApi

class WhatIsNewRepoI constructor(
    private val whatIsNewApi: WhatIsNewApi
): WhatIsNewRepository
{
    override fun saveShouldShowWhatIsNew(phrId: String, viewed: Boolean) = whatIsNewApi.putShouldShowWhatIsNew(phrId, viewed)

    // Always false.
    override fun getShouldShowWhatIsNewInfoSheet(): Boolean {
        return false
    }

    // Always true, whatever andSet is, since nothing records the first run.
    override fun isWhatIsNewFirstRun(andSet: Boolean): Boolean {
        return true
    }

    override fun resetWhatIsNewFirstRun() {}

}

/*
 * Back-end API for the care team; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.model.domain.findcare.provider.Provider
import io.reactivex.Single

interface CareTeamApi : Configurable {

    fun getCareTeam(): Single<List<Provider>>
}

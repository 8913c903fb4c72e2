/*
 * Back-end API for health records; rebuilt when a new configuration arrives.
 */
package com.fenbevik.flagship.model.api

import com.fenbevik.flagship.core.config.Configurable
import com.fenbevik.flagship.model.domain.visits.VisitEntry
import io.reactivex.Single

interface HealthRecordsApi : Configurable {

    /** The visits of the person with the given PHR id. */
    fun getVisits(phrId: String): Single<List<VisitEntry>>
}

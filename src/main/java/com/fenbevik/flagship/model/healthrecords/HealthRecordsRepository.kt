/*
 * The user's health records and the record pages' links.
 */
package com.fenbevik.flagship.model.healthrecords

import com.fenbevik.flagship.model.domain.visits.VisitEntry
import io.reactivex.Single

interface HealthRecordsRepository {

    /** The address of the labs and imaging page. */
    fun getLabAndImagingURL(): String

    /** The visits of the person with the given PHR id. */
    fun getVisits(phrId: String): Single<List<VisitEntry>>
}

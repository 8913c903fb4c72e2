/*
 * HealthRecordsRepository over the health records API and the scheduling repository.
 */
package com.fenbevik.flagship.model.healthrecords

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.model.SchedulingRepository
import com.fenbevik.flagship.model.api.HealthRecordsApi
import com.fenbevik.flagship.model.domain.visits.VisitEntry
import com.fenbevik.flagship.model.storage.LocalStorage
import io.reactivex.Single

/**
 * Answers both repository calls from the API object: its configuration gives the lab and imaging
 * address, and its visit call gives the visits.
 */
class HealthRecordsRepositoryImpl(
    private val storageManager: StorageManager,
    private val localStorage: LocalStorage,
    private val inMemoryStorage: CoreInMemoryStorage,
    private val api: HealthRecordsApi,
    private val identityRepo: IdentityRepository,
    private val scheduleRepo: SchedulingRepository
) : HealthRecordsRepository {
    /**
     * trimEnd removes every trailing slash before the path is added, so a base ending in "app//"
     * gives "app/mychart/testresults". The configuration is read on every call rather than cached
     * here.
     */
    override fun getLabAndImagingURL(): String =
        "${api.configuration.services.consumer.baseUrl.trimEnd('/')}/mychart/testresults"

    /**
     * Passes phrId through unchanged, with no caching or check for an empty id, so the API's
     * Single, errors included, reaches the caller as it is.
     */
    override fun getVisits(phrId: String): Single<List<VisitEntry>> = api.getVisits(phrId)
}

/*
 * SchedulingRepository over the schedule, consumer, Phreesia and CentraCare APIs.
 */
package com.fenbevik.flagship.model

import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.model.api.CentraCareApi
import com.fenbevik.flagship.model.api.ConsumerApi
import com.fenbevik.flagship.model.api.MyChartUrlApi
import com.fenbevik.flagship.model.api.PhreesiaApi
import com.fenbevik.flagship.model.api.ScheduleApi
import com.fenbevik.flagship.model.domain.appointment.Appointment
import com.fenbevik.flagship.model.domain.labandmammo.Region
import com.fenbevik.flagship.model.storage.LocalStorage
import io.reactivex.Single

/**
 * Of the eight dependencies, the three shown methods use only scheduleApi. Each forwards straight
 * to it, with nothing read from or written to localStorage or inMemoryStorage.
 */
class SchedulingRepositoryImpl(
    private val scheduleApi: ScheduleApi,
    private val consumerApi: ConsumerApi,
    private val phreesiaApi: PhreesiaApi,
    private val myChartUrlApi: MyChartUrlApi,
    private val centraCareApi: CentraCareApi,
    private val localStorage: LocalStorage,
    private val inMemoryStorage: CoreInMemoryStorage,
    private val identityRepository: IdentityRepository
) : SchedulingRepository {

    /**
     * The request map goes through unchanged. Missing slotId or personId keys are not checked
     * here, so any such error comes back from scheduleApi.
     */
    override fun scheduleAppointment(request: Map<String, Any?>): Single<Appointment> =
        scheduleApi.scheduleAppointment(request)

    /**
     * Nothing is cached, so every call asks scheduleApi anew.
     */
    override fun getRegions(): Single<List<Region>> = scheduleApi.getRegions()

    /**
     * Of the original appointment only its appointmentId is sent. Where to move it is carried
     * entirely by the request map.
     */
    override fun rescheduleAppointment(original: Appointment, request: Map<String, Any?>): Single<Appointment> =
        scheduleApi.rescheduleAppointment(original.appointmentId, request)
}

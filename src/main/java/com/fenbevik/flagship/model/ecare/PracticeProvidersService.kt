/*
 * Telehealth SDK practices and providers for e-care, as RxJava Singles.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.entity.State
import com.americanwell.sdk.entity.consumer.Consumer
import com.americanwell.sdk.entity.practice.FirstAvailableConfiguration
import com.americanwell.sdk.entity.practice.Practice
import com.americanwell.sdk.entity.practice.PracticeInfo
import com.americanwell.sdk.entity.provider.Provider
import com.americanwell.sdk.entity.provider.ProviderInfo

import io.reactivex.Single

/**
 * Declares lookups of practices and providers that each return an RxJava Single, so the work runs
 * only on subscription and ends in one value or one error.
 */
interface PracticeProvidersService {
    /**
     * Consumer may be null here, unlike getFirstAvailableConfiguration and getPractices.
     */
    fun findPractices(consumer: Consumer?): Single<List<PracticeInfo>>

    fun findProviders(consumer: Consumer?, licenseState: State?): Single<List<ProviderInfo>>

    /**
     * Both arguments are non-null, so the caller must already hold a consumer and a chosen
     * practice.
     */
    fun getFirstAvailableConfiguration(
        consumer: Consumer, practiceInfo: PracticeInfo
    ): Single<FirstAvailableConfiguration>

    fun getProvider(providerInfo: ProviderInfo, consumer: Consumer?): Single<Provider>

    fun getPractices(consumer: Consumer): Single<List<Practice>>

    fun getPractice(practiceInfo: PracticeInfo): Single<Practice>
}

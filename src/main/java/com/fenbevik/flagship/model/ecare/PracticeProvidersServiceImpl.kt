/*
 * Wraps the PracticeProvidersManager of an AWSDK instance as RxJava Single calls for practices,
 * providers, a single provider and first-available configuration. Every method gives
 * ECareSDKRequestExecutor a lambda that receives an emitter and starts the matching manager call
 * with a SingleEmitterSDKCallback built around that emitter, so the Single resolves from the SDK's
 * callback. The class keeps no state besides the SDK reference.
 */
package com.fenbevik.flagship.model.ecare

import com.americanwell.sdk.AWSDK
import com.americanwell.sdk.entity.State
import com.americanwell.sdk.entity.consumer.Consumer
import com.americanwell.sdk.entity.practice.FirstAvailableConfiguration
import com.americanwell.sdk.entity.practice.Practice
import com.americanwell.sdk.entity.practice.PracticeInfo
import com.americanwell.sdk.entity.provider.Provider
import com.americanwell.sdk.entity.provider.ProviderInfo
import com.americanwell.sdk.manager.PracticeProvidersManager

import io.reactivex.Single

class PracticeProvidersServiceImpl(private val awsdk: AWSDK) : PracticeProvidersService {
    /**
     * Read from awsdk on every access rather than captured at construction, so each request uses
     * whatever manager the SDK exposes at call time.
     */
    private val manager: PracticeProvidersManager
        get() = awsdk.practiceProvidersManager

    override fun findPractices(consumer: Consumer?): Single<List<PracticeInfo>> {
        // The manager call starts only when the executor runs this lambda; only the consumer and
        // callback carry values, and the middle argument is passed as null.
        return ECareSDKRequestExecutor.executeSingleRequest { emitter ->
            manager.findPractices(
                consumer,
                null,
                SingleEmitterSDKCallback(emitter)
            )
        }
    }

    override fun findProviders(consumer: Consumer?, licenseState: State?): Single<List<ProviderInfo>> {
        // Of the nine arguments before the callback, only the consumer (first) and licenseState
        // (seventh) carry values; the other seven are null, and licenseState may itself be null.
        return ECareSDKRequestExecutor.executeSingleRequest { emitter ->
            manager.findProviders(
                consumer,
                null,
                null,
                null,
                null,
                null,
                licenseState,
                null,
                null,
                SingleEmitterSDKCallback(emitter)
            )
        }
    }

    override fun getFirstAvailableConfiguration(
        consumer: Consumer, practiceInfo: PracticeInfo
    ): Single<FirstAvailableConfiguration> {
        // Unlike the find methods, consumer and practiceInfo are non-null here; the third manager
        // argument is passed as null.
        return ECareSDKRequestExecutor.executeSingleRequest { emitter ->
            manager.getFirstAvailableConfiguration(
                consumer,
                practiceInfo,
                null,
                SingleEmitterSDKCallback(emitter)
            )
        }
    }

    override fun getProvider(providerInfo: ProviderInfo, consumer: Consumer?): Single<Provider> {
        // The consumer may be null and is forwarded unchanged to the manager.
        return ECareSDKRequestExecutor.executeSingleRequest { emitter ->
            manager.getProvider(
                providerInfo,
                consumer,
                SingleEmitterSDKCallback(emitter)
            )
        }
    }

    override fun getPractices(consumer: Consumer): Single<List<Practice>> {
        return ECareSDKRequestExecutor.executeSingleRequest { emitter ->
            manager.getPractices(consumer, SingleEmitterSDKCallback(emitter))
        }
    }

    override fun getPractice(practiceInfo: PracticeInfo): Single<Practice> {
        return ECareSDKRequestExecutor.executeSingleRequest { emitter ->
            manager.getPractice(practiceInfo, SingleEmitterSDKCallback(emitter))
        }
    }
}

/*
 * Stand-in for the American Well telehealth SDK's PracticeProvidersManager (com.americanwell.sdk,
 * not served): practice and provider look-ups. The telehealth service can't be reached here, so
 * every request fails through its callback's onFailure. Parameters typed Object are the ones the
 * app always passes as null.
 */
package com.americanwell.sdk.manager;

import com.americanwell.sdk.entity.SDKError;
import com.americanwell.sdk.entity.State;
import com.americanwell.sdk.entity.consumer.Consumer;
import com.americanwell.sdk.entity.practice.FirstAvailableConfiguration;
import com.americanwell.sdk.entity.practice.Practice;
import com.americanwell.sdk.entity.practice.PracticeInfo;
import com.americanwell.sdk.entity.provider.Provider;
import com.americanwell.sdk.entity.provider.ProviderInfo;

import java.util.List;

public class PracticeProvidersManager {

    public void findPractices(Consumer consumer, Object arg2,
                              SDKCallback<List<PracticeInfo>, SDKError> callback) {
        unavailable(callback);
    }

    public void findProviders(Consumer consumer, Object arg2, Object arg3, Object arg4, Object arg5,
                              Object arg6, State licenseState, Object arg8, Object arg9,
                              SDKCallback<List<ProviderInfo>, SDKError> callback) {
        unavailable(callback);
    }

    public void getFirstAvailableConfiguration(Consumer consumer, PracticeInfo practiceInfo,
                                               Object arg3,
                                               SDKCallback<FirstAvailableConfiguration, SDKError> callback) {
        unavailable(callback);
    }

    public void getProvider(ProviderInfo providerInfo, Consumer consumer,
                            SDKCallback<Provider, SDKError> callback) {
        unavailable(callback);
    }

    public void getPractices(Consumer consumer, SDKCallback<List<Practice>, SDKError> callback) {
        unavailable(callback);
    }

    public void getPractice(PracticeInfo practiceInfo, SDKCallback<Practice, SDKError> callback) {
        unavailable(callback);
    }

    private static void unavailable(SDKCallback<?, ?> callback) {
        callback.onFailure(new IllegalStateException("The telehealth service is not available"));
    }
}

/*
 * Stand-in for the American Well telehealth SDK's request callback (com.americanwell.sdk, not
 * served): a request answers once, with its result or an SDK error, or fails with a throwable.
 */
package com.americanwell.sdk.manager;

import com.americanwell.sdk.entity.SDKError;

public interface SDKCallback<R, E extends SDKError> {

    void onResponse(R result, E sdkError);

    void onFailure(Throwable throwable);
}

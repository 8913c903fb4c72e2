/*
 * Stand-in for the American Well telehealth SDK's AWSDKFactory (com.americanwell.sdk, not served):
 * hands out the SDK object for an app's context.
 */
package com.americanwell.sdk;

import android.content.Context;

public final class AWSDKFactory {

    private AWSDKFactory() {
    }

    public static AWSDK getAWSDK(Context context) {
        return new AWSDK();
    }
}

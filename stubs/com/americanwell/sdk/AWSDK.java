/*
 * Stand-in for the American Well telehealth SDK's AWSDK object (com.americanwell.sdk, not served):
 * the entry to the SDK's managers. Only the practice/provider manager, which the app calls.
 */
package com.americanwell.sdk;

import com.americanwell.sdk.manager.PracticeProvidersManager;

public class AWSDK {

    private final PracticeProvidersManager practiceProvidersManager = new PracticeProvidersManager();

    public PracticeProvidersManager getPracticeProvidersManager() {
        return practiceProvidersManager;
    }
}

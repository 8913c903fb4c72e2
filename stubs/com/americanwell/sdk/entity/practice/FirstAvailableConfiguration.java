/*
 * Stand-in for the American Well telehealth SDK's FirstAvailableConfiguration (com.americanwell.sdk, not served):
 * a practice's first-available-provider settings; the app only names the type.
 */
package com.americanwell.sdk.entity.practice;

public interface FirstAvailableConfiguration {
}

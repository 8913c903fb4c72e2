/*
 * Stand-in for the American Well telehealth SDK's Practice (com.americanwell.sdk, not served):
 * a telehealth practice; the app only names the type.
 */
package com.americanwell.sdk.entity.practice;

public interface Practice {
}

/*
 * Stand-in for the American Well telehealth SDK's PracticeInfo (com.americanwell.sdk, not served):
 * the summary of a practice; the app only names the type.
 */
package com.americanwell.sdk.entity.practice;

public interface PracticeInfo {
}

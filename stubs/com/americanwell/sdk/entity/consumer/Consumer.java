/*
 * Stand-in for the American Well telehealth SDK's Consumer (com.americanwell.sdk, not served):
 * the patient (or dependant) using telehealth; the app only names the type.
 */
package com.americanwell.sdk.entity.consumer;

public interface Consumer {
}

/*
 * Stand-in for the American Well telehealth SDK's SDKError (com.americanwell.sdk, not served):
 * an error the SDK reports; the app only names the type.
 */
package com.americanwell.sdk.entity;

public interface SDKError {
}

/*
 * Stand-in for the American Well telehealth SDK's ProviderInfo (com.americanwell.sdk, not served):
 * the summary of a provider; the app only names the type.
 */
package com.americanwell.sdk.entity.provider;

public interface ProviderInfo {
}

/*
 * Stand-in for the American Well telehealth SDK's Provider (com.americanwell.sdk, not served):
 * a telehealth provider; the app only names the type.
 */
package com.americanwell.sdk.entity.provider;

public interface Provider {
}

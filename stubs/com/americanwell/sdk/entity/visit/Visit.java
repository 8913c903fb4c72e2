/*
 * Stand-in for the American Well telehealth SDK's Visit (com.americanwell.sdk, not served):
 * a telehealth visit; the app only names the type.
 */
package com.americanwell.sdk.entity.visit;

public interface Visit {
}

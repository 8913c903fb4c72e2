/*
 * Stand-in for the American Well telehealth SDK's ChatReport (com.americanwell.sdk, not served):
 * the chat of a visit; the app only names the type.
 */
package com.americanwell.sdk.entity.visit;

public interface ChatReport {
}

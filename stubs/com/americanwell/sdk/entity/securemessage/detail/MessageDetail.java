/*
 * Stand-in for the American Well telehealth SDK's MessageDetail (com.americanwell.sdk, not served):
 * the full secure message; the app only names the type.
 */
package com.americanwell.sdk.entity.securemessage.detail;

public interface MessageDetail {
}

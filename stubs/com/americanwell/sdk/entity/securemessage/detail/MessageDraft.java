/*
 * Stand-in for the American Well telehealth SDK's MessageDraft (com.americanwell.sdk, not served):
 * a secure message draft; the app only names the type.
 */
package com.americanwell.sdk.entity.securemessage.detail;

public interface MessageDraft {
}

/*
 * Stand-in for the American Well telehealth SDK's NewMessageDraft (com.americanwell.sdk, not served):
 * the draft of a new secure message; the app only names the type.
 */
package com.americanwell.sdk.entity.securemessage.detail;

public interface NewMessageDraft {
}

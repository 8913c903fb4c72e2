/*
 * Stand-in for the American Well telehealth SDK's AddressableMessageDraft (com.americanwell.sdk, not served):
 * a forward draft of a secure message; the app only names the type.
 */
package com.americanwell.sdk.entity.securemessage.detail;

public interface AddressableMessageDraft {
}

/*
 * Stand-in for the American Well telehealth SDK's InboxMessage (com.americanwell.sdk, not served):
 * one received secure message; the app only names the type.
 */
package com.americanwell.sdk.entity.securemessage.mailbox;

public interface InboxMessage {
}

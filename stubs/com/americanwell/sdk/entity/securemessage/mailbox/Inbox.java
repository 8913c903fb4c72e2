/*
 * Stand-in for the American Well telehealth SDK's Inbox (com.americanwell.sdk, not served):
 * the received secure messages; the app only names the type.
 */
package com.americanwell.sdk.entity.securemessage.mailbox;

public interface Inbox {
}

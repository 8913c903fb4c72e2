/*
 * Stand-in for the American Well telehealth SDK's MailboxMessage (com.americanwell.sdk, not served):
 * one secure message in a mailbox; the app only names the type.
 */
package com.americanwell.sdk.entity.securemessage.mailbox;

public interface MailboxMessage {
}

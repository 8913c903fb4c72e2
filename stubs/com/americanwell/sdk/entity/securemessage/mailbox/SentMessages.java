/*
 * Stand-in for the American Well telehealth SDK's SentMessages (com.americanwell.sdk, not served):
 * the sent secure messages; the app only names the type.
 */
package com.americanwell.sdk.entity.securemessage.mailbox;

public interface SentMessages {
}

/*
 * Stand-in for the American Well telehealth SDK's SecureMessageContact (com.americanwell.sdk, not served):
 * someone a secure message can go to; the app only names the type.
 */
package com.americanwell.sdk.entity.securemessage.detail;

public interface SecureMessageContact {
}

/*
 * Stand-in for the American Well telehealth SDK's TopicType (com.americanwell.sdk, not served):
 * a secure message topic; the app only names the type.
 */
package com.americanwell.sdk.entity.securemessage;

public interface TopicType {
}

/*
 * Stand-in for the American Well telehealth SDK's AttachmentReference (com.americanwell.sdk, not served):
 * a reference to a message attachment; the app only names the type.
 */
package com.americanwell.sdk.entity;

public interface AttachmentReference {
}

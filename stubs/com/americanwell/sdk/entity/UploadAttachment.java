/*
 * Stand-in for the American Well telehealth SDK's UploadAttachment (com.americanwell.sdk, not served):
 * an attachment to upload with a message; the app only names the type.
 */
package com.americanwell.sdk.entity;

public interface UploadAttachment {
}

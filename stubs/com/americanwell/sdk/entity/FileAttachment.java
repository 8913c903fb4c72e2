/*
 * Stand-in for the American Well telehealth SDK's FileAttachment (com.americanwell.sdk, not served):
 * a fetched message attachment; the app only names the type.
 */
package com.americanwell.sdk.entity;

public interface FileAttachment {
}

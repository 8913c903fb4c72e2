/*
 * Stand-in for the Salesforce chat SDK's QueueStyle (the SDK is not served).
 */
package com.salesforce.android.chat.ui.model;

public enum QueueStyle { None, Position, EstimatedWaitTime }

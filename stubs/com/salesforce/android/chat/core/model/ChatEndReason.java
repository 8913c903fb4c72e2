/*
 * Stand-in for the Salesforce chat SDK's ChatEndReason (the SDK is not served).
 */
package com.salesforce.android.chat.core.model;

public enum ChatEndReason { EndedByClient, EndedByAgent, NoAgentsAvailable, NetworkError }

/*
 * Stand-in for the Salesforce chat SDK's ChatSessionState (the SDK is not served).
 */
package com.salesforce.android.chat.core.model;

public enum ChatSessionState { Ready, Verification, Initializing, Connecting, InQueue, Connected, Ending, Disconnected }

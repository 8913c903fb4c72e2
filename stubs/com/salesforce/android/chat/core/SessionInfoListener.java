/*
 * Stand-in for the Salesforce chat SDK's SessionInfoListener (the SDK is not served).
 */
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatSessionInfo;

public interface SessionInfoListener {
    void onSessionInfoReceived(ChatSessionInfo sessionInfo);
}

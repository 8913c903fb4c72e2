/*
 * Stand-in for the Salesforce chat SDK's ChatUI (the SDK is not served): holds a configuration and
 * creates the client that runs a chat session.
 */
package com.salesforce.android.chat.ui;

import android.content.Context;
import com.salesforce.android.service.common.utilities.control.Async;

public class ChatUI {
    private final ChatUIConfiguration configuration;

    private ChatUI(ChatUIConfiguration configuration) { this.configuration = configuration; }

    public static ChatUI configure(ChatUIConfiguration configuration) { return new ChatUI(configuration); }

    public Async<ChatUIClient> createClient(Context context) {
        Async<ChatUIClient> async = new Async<>();
        async.setResult(new ChatUIClient(configuration));
        return async;
    }
}

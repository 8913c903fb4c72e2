/*
 * Stand-in for the Salesforce chat SDK's ChatUIConfiguration (the SDK is not served): the chat
 * configuration and the chat window's options.
 */
package com.salesforce.android.chat.ui;

import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.ui.model.QueueStyle;

public class ChatUIConfiguration {
    public final ChatConfiguration chatConfiguration;
    public final ChatEventListener chatEventListener;
    public final boolean defaultToMinimized, disablePreChatView;
    public final QueueStyle queueStyle;
    public final int chatBotAvatar;

    ChatUIConfiguration(Builder b) {
        chatConfiguration = b.chatConfiguration; chatEventListener = b.chatEventListener;
        defaultToMinimized = b.defaultToMinimized; disablePreChatView = b.disablePreChatView;
        queueStyle = b.queueStyle; chatBotAvatar = b.chatBotAvatar;
    }

    public static class Builder {
        private ChatConfiguration chatConfiguration;
        private ChatEventListener chatEventListener;
        private boolean defaultToMinimized, disablePreChatView;
        private QueueStyle queueStyle = QueueStyle.Position;
        private int chatBotAvatar;

        public Builder chatConfiguration(ChatConfiguration value) { chatConfiguration = value; return this; }

        public Builder chatEventListener(ChatEventListener value) { chatEventListener = value; return this; }

        public Builder defaultToMinimized(boolean value) { defaultToMinimized = value; return this; }

        public Builder queueStyle(QueueStyle value) { queueStyle = value; return this; }

        public Builder disablePreChatView(boolean value) { disablePreChatView = value; return this; }

        public Builder chatBotAvatar(int drawableRes) { chatBotAvatar = drawableRes; return this; }

        public ChatUIConfiguration build() {
            if (chatConfiguration == null) throw new IllegalStateException("chatConfiguration is required");
            return new ChatUIConfiguration(this);
        }
    }
}

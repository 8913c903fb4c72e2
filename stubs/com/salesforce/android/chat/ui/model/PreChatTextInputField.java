/*
 * Stand-in for the Salesforce chat SDK's PreChatTextInputField (the SDK is not served): a pre-chat
 * value the user types, which starts empty.
 */
package com.salesforce.android.chat.ui.model;

import com.salesforce.android.chat.core.model.ChatUserData;

public class PreChatTextInputField extends ChatUserData {
    public final String label;
    public final boolean required;

    PreChatTextInputField(String agentLabel, String label, boolean displayedToAgent, boolean required) {
        super(agentLabel, "", displayedToAgent);
        this.label = label;
        this.required = required;
    }

    public static class Builder {
        private boolean displayedToAgent, required;

        public Builder displayedToAgent(boolean value) { displayedToAgent = value; return this; }

        public Builder required(boolean value) { required = value; return this; }

        public PreChatTextInputField build(String agentLabel, String label) {
            return new PreChatTextInputField(agentLabel, label, displayedToAgent, required);
        }
    }
}

/*
 * Stand-in for the Salesforce chat SDK's AgentInformation (the SDK is not served).
 */
package com.salesforce.android.chat.core.model;

public class AgentInformation {
    private final boolean chatBot;

    public AgentInformation(boolean chatBot) { this.chatBot = chatBot; }

    public boolean isChatBot() { return chatBot; }
}

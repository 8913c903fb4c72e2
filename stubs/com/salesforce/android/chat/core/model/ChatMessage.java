/*
 * Stand-in for the Salesforce chat SDK's ChatMessage (the SDK is not served).
 */
package com.salesforce.android.chat.core.model;

public class ChatMessage {
    private final String text;

    public ChatMessage(String text) { this.text = text; }

    public String getText() { return text; }
}

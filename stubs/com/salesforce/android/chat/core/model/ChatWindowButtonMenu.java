/*
 * Stand-in for the Salesforce chat SDK's ChatWindowButtonMenu (the SDK is not served): type only.
 */
package com.salesforce.android.chat.core.model;

public class ChatWindowButtonMenu {
    public static class Button { }
}

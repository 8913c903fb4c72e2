/*
 * Stand-in for the Salesforce chat SDK's ChatWindowMenu (the SDK is not served): type only.
 */
package com.salesforce.android.chat.core.model;

public class ChatWindowMenu {
    public static class MenuItem { }
}

/*
 * Stand-in for the Salesforce chat SDK's ChatFooterMenu (the SDK is not served): type only.
 */
package com.salesforce.android.chat.core.model;

public class ChatFooterMenu {
    public static class MenuItem { }
}

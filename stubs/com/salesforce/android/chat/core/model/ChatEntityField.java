/*
 * Stand-in for the Salesforce chat SDK's ChatEntityField (the SDK is not served): maps a pre-chat
 * value to a field of the record the chat finds or creates.
 */
package com.salesforce.android.chat.core.model;

public class ChatEntityField {
    public final String fieldName;
    public final ChatUserData userData;
    public final boolean doFind, isExactMatch, doCreate;

    ChatEntityField(String fieldName, ChatUserData userData, boolean doFind, boolean isExactMatch, boolean doCreate) {
        this.fieldName = fieldName; this.userData = userData;
        this.doFind = doFind; this.isExactMatch = isExactMatch; this.doCreate = doCreate;
    }

    public static class Builder {
        private boolean doFind, isExactMatch, doCreate;

        public Builder doFind(boolean value) { doFind = value; return this; }

        public Builder isExactMatch(boolean value) { isExactMatch = value; return this; }

        public Builder doCreate(boolean value) { doCreate = value; return this; }

        public ChatEntityField build(String fieldName, ChatUserData userData) {
            return new ChatEntityField(fieldName, userData, doFind, isExactMatch, doCreate);
        }
    }
}

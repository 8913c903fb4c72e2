/*
 * Stand-in for the Salesforce chat SDK's ChatEntity (the SDK is not served): a record type the chat
 * fills from entity fields and links to the transcript.
 */
package com.salesforce.android.chat.core.model;

import java.util.ArrayList;
import java.util.List;

public class ChatEntity {
    public final String objectType, transcriptField;
    public final boolean showOnCreate;
    public final List<ChatEntityField> fields;

    ChatEntity(String objectType, String transcriptField, boolean showOnCreate, List<ChatEntityField> fields) {
        this.objectType = objectType; this.transcriptField = transcriptField;
        this.showOnCreate = showOnCreate; this.fields = fields;
    }

    public static class Builder {
        private boolean showOnCreate;
        private String transcriptField;
        private final List<ChatEntityField> fields = new ArrayList<>();

        public Builder showOnCreate(boolean value) { showOnCreate = value; return this; }

        public Builder linkToTranscriptField(String field) { transcriptField = field; return this; }

        public Builder addChatEntityField(ChatEntityField field) { fields.add(field); return this; }

        public ChatEntity build(String objectType) {
            return new ChatEntity(objectType, transcriptField, showOnCreate, new ArrayList<>(fields));
        }
    }
}

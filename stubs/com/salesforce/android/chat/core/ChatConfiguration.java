/*
 * Stand-in for the Salesforce chat SDK's ChatConfiguration (the SDK is not served): the live agent
 * deployment (organization, button, deployment, pod), the visitor name and the pre-chat data.
 */
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatUserData;
import java.util.ArrayList;
import java.util.List;

public class ChatConfiguration {
    public final String organizationId, buttonId, deploymentId, pod, visitorName;
    public final List<ChatUserData> chatUserData;
    public final List<ChatEntity> chatEntities;

    private ChatConfiguration(Builder b) {
        organizationId = b.organizationId; buttonId = b.buttonId; deploymentId = b.deploymentId; pod = b.pod;
        visitorName = b.visitorName; chatUserData = b.chatUserData; chatEntities = b.chatEntities;
    }

    public static class Builder {
        private final String organizationId, buttonId, deploymentId, pod;
        private String visitorName = "Visitor";
        private List<ChatUserData> chatUserData = new ArrayList<>();
        private List<ChatEntity> chatEntities = new ArrayList<>();

        public Builder(String organizationId, String buttonId, String deploymentId, String pod) {
            this.organizationId = organizationId; this.buttonId = buttonId; this.deploymentId = deploymentId; this.pod = pod;
        }

        public Builder visitorName(String name) { visitorName = name; return this; }

        public Builder chatUserData(List<ChatUserData> data) { chatUserData = new ArrayList<>(data); return this; }

        public Builder chatEntities(List<ChatEntity> entities) { chatEntities = new ArrayList<>(entities); return this; }

        /** A deployment needs all four ids, as the SDK requires. */
        public ChatConfiguration build() {
            if (isBlank(organizationId) || isBlank(buttonId) || isBlank(deploymentId) || isBlank(pod)) {
                throw new IllegalArgumentException("organization, button, deployment and pod are required");
            }
            return new ChatConfiguration(this);
        }

        private static boolean isBlank(String s) { return s == null || s.trim().isEmpty(); }
    }
}

/*
 * Stand-in for the Salesforce chat SDK's ChatUIClient (the SDK is not served). Starting a session
 * gives it a new id and takes it through the SDK's states up to Connected, telling the listeners;
 * there is no Salesforce agent behind it, so no messages arrive unless agentWrites plays the
 * agent's side. endChatSession ends the session from the visitor's side, as the SDK's does.
 * current is the client of the last session started (the chat window on screen).
 */
package com.salesforce.android.chat.ui;

import androidx.fragment.app.FragmentActivity;
import com.salesforce.android.chat.core.SessionInfoListener;
import com.salesforce.android.chat.core.SessionStateListener;
import com.salesforce.android.chat.core.model.AgentInformation;
import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatMessage;
import com.salesforce.android.chat.core.model.ChatSessionInfo;
import com.salesforce.android.chat.core.model.ChatSessionState;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChatUIClient {
    public static ChatUIClient current;
    public final ChatUIConfiguration configuration;
    private final List<SessionInfoListener> infoListeners = new ArrayList<>();
    private final List<SessionStateListener> stateListeners = new ArrayList<>();

    ChatUIClient(ChatUIConfiguration configuration) { this.configuration = configuration; }

    public ChatUIClient addSessionInfoListener(SessionInfoListener listener) {
        infoListeners.add(listener);
        return this;
    }

    public ChatUIClient addSessionStateListener(SessionStateListener listener) {
        stateListeners.add(listener);
        return this;
    }

    public void startChatSession(FragmentActivity activity) {
        current = this;
        ChatSessionInfo info = new ChatSessionInfo(UUID.randomUUID().toString());
        for (SessionInfoListener l : infoListeners) l.onSessionInfoReceived(info);
        List<ChatSessionState> states = new ArrayList<>();
        if (!configuration.disablePreChatView) states.add(ChatSessionState.Verification);
        states.add(ChatSessionState.Initializing);
        states.add(ChatSessionState.Connecting);
        states.add(ChatSessionState.Connected);
        for (ChatSessionState state : states) {
            for (SessionStateListener l : stateListeners) l.onSessionStateChange(state);
        }
    }

    /** An agent (a live one, or a bot) joins the chat and writes a message. */
    public void agentWrites(boolean chatBot, String text) {
        configuration.chatEventListener.agentJoined(new AgentInformation(chatBot));
        configuration.chatEventListener.didReceiveMessage(new ChatMessage(text));
    }

    public void endChatSession() {
        for (SessionStateListener l : stateListeners) l.onSessionStateChange(ChatSessionState.Ending);
        for (SessionStateListener l : stateListeners) l.onSessionEnded(ChatEndReason.EndedByClient);
        for (SessionStateListener l : stateListeners) l.onSessionStateChange(ChatSessionState.Disconnected);
    }
}

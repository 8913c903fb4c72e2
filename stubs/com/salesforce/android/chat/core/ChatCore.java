/*
 * Stand-in for the Salesforce chat SDK's ChatCore (the SDK is not served). With no Salesforce pod
 * to ask, the stand-in's agent of a configured deployment (ChatConfiguration checks its ids) is
 * available while agentsOnline is set; the answer comes through Async as the SDK's does.
 */
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.AvailabilityState;
import com.salesforce.android.service.common.utilities.control.Async;

public final class ChatCore {

    /** Whether the stand-in's agents are online. */
    public static boolean agentsOnline = true;

    private ChatCore() { }

    public static AgentAvailabilityClient configureAgentAvailability(ChatConfiguration configuration) {
        return new AgentAvailabilityClient(configuration);
    }

    public static class AgentAvailabilityClient {
        private final ChatConfiguration configuration;

        AgentAvailabilityClient(ChatConfiguration configuration) { this.configuration = configuration; }

        public Async<AvailabilityState> check() {
            Async<AvailabilityState> async = new Async<>();
            async.setResult(new AvailabilityState(!agentsOnline || configuration.buttonId.isEmpty()
                    ? AvailabilityState.Status.NoAgentsAvailable : AvailabilityState.Status.AgentsAvailable));
            return async;
        }
    }
}

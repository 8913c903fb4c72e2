/*
 * Stand-in for the Salesforce chat SDK's ChatCore (the SDK is not served). With no Salesforce pod
 * to ask, agents count as available when the configuration names a pod host; the answer comes
 * through Async as the SDK's does.
 */
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.AvailabilityState;
import com.salesforce.android.service.common.utilities.control.Async;

public final class ChatCore {

    private ChatCore() { }

    public static AgentAvailabilityClient configureAgentAvailability(ChatConfiguration configuration) {
        return new AgentAvailabilityClient(configuration);
    }

    public static class AgentAvailabilityClient {
        private final ChatConfiguration configuration;

        AgentAvailabilityClient(ChatConfiguration configuration) { this.configuration = configuration; }

        public Async<AvailabilityState> check() {
            Async<AvailabilityState> async = new Async<>();
            boolean podNamed = configuration.pod.contains(".");
            async.setResult(new AvailabilityState(podNamed
                    ? AvailabilityState.Status.AgentsAvailable : AvailabilityState.Status.NoAgentsAvailable));
            return async;
        }
    }
}

/*
 * The app's configuration as the configuration host serves it (android.config.json), stored and
 * bundled (raw/bundled_config) in the same JSON form. Plain Java fields so that Moshi's reflective
 * adapter (DefaultConfigurationService builds Moshi without Kotlin support) reads and writes it.
 */
package com.fenbevik.flagship.core.config;

import java.util.List;

public class Configuration {
    public String environment;
    public Okta okta;
    public Services services;
    public ChatAgent chatBot;
    public ChatAgent liveAgent;
    public Analytics analytics;

    /** The sign-in service: the authn org URL and the OIDC client the app signs in with. */
    public static class Okta {
        public String clientId;
        public String discoveryUri;
        public String redirectUri;
        public String endSessionRedirectUri;
        public List<String> scopes;
        public String baseUrl;
    }

    /** The back-end services the API classes are built against. */
    public static class Services {
        public Service consumer;
    }

    /** The chat deployment of the chat bot or of the live agent. */
    public static class ChatAgent {
        public String organizationId;
        public String buttonId;
        public String deploymentId;
        public String pod;
    }

    /** The analytics trackers, each switched on or off and keyed by the configuration. */
    public static class Analytics {
        public List<Tracker> trackers;
    }

    public static class Tracker {
        public String name;
        public Boolean enabled;
        public String apiKey;
    }
}

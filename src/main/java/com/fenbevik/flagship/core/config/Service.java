/*
 * One back-end service of the configuration: its base URL and the token that some services
 * (Salesforce) expect in a header. Plain Java for Moshi, like Configuration.
 */
package com.fenbevik.flagship.core.config;

public class Service {
    public String baseUrl;
    public String token;

    public String getToken() {
        return token;
    }
}

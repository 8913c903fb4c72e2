/*
 * A chat survey entry of the configuration: where the survey sends the user back to.
 */
package com.fenbevik.flagship.core.config;

public class ChatSurveyConfig {
    public String redirect;
}

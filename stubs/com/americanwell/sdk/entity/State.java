/*
 * Stand-in for the American Well telehealth SDK's State (com.americanwell.sdk, not served):
 * a state (region) that licenses providers; the app only names the type.
 */
package com.americanwell.sdk.entity;

public interface State {
}

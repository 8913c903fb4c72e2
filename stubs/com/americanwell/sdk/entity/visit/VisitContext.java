/*
 * Stand-in for the American Well telehealth SDK's VisitContext (com.americanwell.sdk, not served):
 * what a visit is being set up with; the app only names the type.
 */
package com.americanwell.sdk.entity.visit;

public interface VisitContext {
}

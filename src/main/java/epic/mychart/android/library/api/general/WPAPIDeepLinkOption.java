/*
 * How a deep link is launched.
 */
package epic.mychart.android.library.api.general;

public enum WPAPIDeepLinkOption {
    SwitchPersonContext
}

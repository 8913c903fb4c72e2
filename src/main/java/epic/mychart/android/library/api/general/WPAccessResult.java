/*
 * Whether the host may use a library feature, and if not, why.
 */
package epic.mychart.android.library.api.general;

public enum WPAccessResult {
    ACCESS_ALLOWED,
    NOT_AUTHENTICATED,
    MISSING_SERVER_UPDATE,
    DEVICE_VERSION_NOT_SUPPORTED,
    MISSING_SECURITY,
    MISSING_APP_PERMISSION,
    FEATURE_SETTING_DISABLED,
    FEATURE_DEPRECATED
}

/*
 * The outcome of running the pending deep link.
 */
package epic.mychart.android.library.api.general;

public enum WPAPIDeepLinkExecuteResult {
    ExecuteSuccess,
    ExecutePendingRetrievingData,
    ExecuteNoPendingDeepLink
}

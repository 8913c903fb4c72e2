/*
 * The portal's answer to a fitness-readings upload: stored, the device is no longer linked, or it
 * failed.
 */
package epic.mychart.android.library.googlefit;

public enum GoogleFitSyncResult {
    SUCCESS,
    DISCONNECTED,
    FAILURE
}

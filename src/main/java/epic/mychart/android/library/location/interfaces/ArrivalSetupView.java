/*
 * The screen hosting arrival setup: its session and the switching of arrival monitoring.
 */
package epic.mychart.android.library.location.interfaces;

public interface ArrivalSetupView {
    void setMonitoringEnabled(boolean enabled);
}

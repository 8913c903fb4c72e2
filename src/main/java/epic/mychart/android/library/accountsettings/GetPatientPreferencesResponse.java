/*
 * The patient's notification preferences and contact details, as the notification-preferences
 * screen takes them. This app's portal stand-in serves none, so the loading fragment has none.
 */
package epic.mychart.android.library.accountsettings;

import android.os.Bundle;

public class GetPatientPreferencesResponse {
    private final Bundle preferences = new Bundle();
    private final Bundle contactInfo = new Bundle();

    public Bundle getPreferences() {
        return preferences;
    }

    public Bundle getContactInfo() {
        return contactInfo;
    }
}

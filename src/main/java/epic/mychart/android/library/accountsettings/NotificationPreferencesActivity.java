/*
 * The notification-preferences screen is not part of this app; its start gives no screen (account
 * settings opens it only with loaded preferences, which the portal stand-in doesn't serve).
 */
package epic.mychart.android.library.accountsettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NotificationPreferencesActivity {
    public static Intent makeIntent(Context context, Bundle preferences, Bundle contactInfo) {
        return new Intent("epic.mychart.android.library.NOTIFICATION_PREFERENCES")
                .putExtra("preferences", preferences).putExtra("contactInfo", contactInfo);
    }
}

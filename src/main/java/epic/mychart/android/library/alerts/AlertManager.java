/*
 * The signed-in person's alerts (badge counts): refresh tells the screens showing them, by a
 * local broadcast, to reload them for that person.
 */
package epic.mychart.android.library.alerts;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.core.session.IPEPerson;

public class AlertManager {
    public static final String ACTION_REFRESH_ALERTS = AlertManager.class.getName() + "#ACTION_REFRESH_ALERTS";

    private static final AlertManager INSTANCE = new AlertManager();

    public static AlertManager getInstance() {
        return INSTANCE;
    }

    public void refresh(Context context, IPEPerson person) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_REFRESH_ALERTS));
    }
}

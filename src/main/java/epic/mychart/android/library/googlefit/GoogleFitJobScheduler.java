/*
 * Schedules the fitness sync job (GoogleFitSyncService) for a linked device, hourly and on Wi-Fi,
 * with what it needs in its extras: the link, the rows to sync with their units and decimals, the
 * portal's web-service URL and the fitness platform's tokens.
 */
package epic.mychart.android.library.googlefit;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import epic.mychart.android.library.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GoogleFitJobScheduler {
    static final int JOB_ID = 17001;
    static final String PREFIX = GoogleFitJobScheduler.class.getName() + "#";

    /** units: the unit each row's readings come in; decimals: each row's decimal places. */
    public static void schedule(Context context, String linkedId, int[] enabledRows, Map<Integer, String> units,
                                Map<Integer, Integer> decimals, String serverUrl, String refreshToken, int maxSyncDays) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString(PREFIX + "linkedid", linkedId);
        extras.putIntArray(PREFIX + "enabledrows", enabledRows);
        extras.putString(PREFIX + "serverurl", serverUrl);
        extras.putString(PREFIX + "refreshtoken", refreshToken);
        extras.putString(PREFIX + "clientid", context.getString(R.string.wp_google_fit_client_id));
        extras.putString(PREFIX + "clientsecret", context.getString(R.string.wp_google_fit_client_secret));
        extras.putInt(PREFIX + "maxsyncdays", maxSyncDays);
        StringBuilder unitPairs = new StringBuilder();
        for (Map.Entry<Integer, String> unit : units.entrySet()) {
            unitPairs.append(unitPairs.length() == 0 ? "" : ":").append(unit.getKey()).append(':').append(unit.getValue());
        }
        extras.putString(PREFIX + "unit", unitPairs.toString());
        int[] decimalPairs = new int[decimals.size() * 2];
        int i = 0;
        for (Map.Entry<Integer, Integer> decimal : decimals.entrySet()) {
            decimalPairs[i++] = decimal.getKey();
            decimalPairs[i++] = decimal.getValue();
        }
        extras.putIntArray(PREFIX + "decimals", decimalPairs);
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, GoogleFitSyncService.class))
                .setExtras(extras)
                .setPeriodic(TimeUnit.HOURS.toMillis(1))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
                .build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }
}

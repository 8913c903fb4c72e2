/*
 * Runs a Google Fit sync as a scheduled job. onStartJob reads its settings from the job's extras:
 * linked account, enabled rows, tokens, decimals, row units and network limits. It skips the run
 * if a one-time skip flag is set or a sync happened in the last ten minutes; otherwise it starts a
 * GoogleFitSyncTask on the thread pool. The task reports readings through its listener, and
 * uploadReadings sends them with GoogleFitSyncClient.upload. The upload result can unlink the
 * account or record rows the server did not support. Because the work ends after onStartJob has
 * returned, jobFinished is called from these callbacks.
 */
package epic.mychart.android.library.googlefit;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.net.Network;
import android.os.AsyncTask;
import android.os.Build;

import epic.mychart.android.library.trackmyhealth.FlowsheetDataType;
import epic.mychart.android.library.trackmyhealth.FlowsheetReading;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.LocaleUtil;
import epic.mychart.android.library.utilities.PreferenceStore;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job service that syncs Google Fit readings to the server
 */
public class GoogleFitSyncService extends JobService {
    public String serverUrl; // server URL

    public String linkedId;  // linked account id

    public GoogleFitSyncTask syncTask; // The task that collects readings to sync

    public int maxSyncDays; // max number of days to go back in the user's history to sync

    public int[] enabledRows; // the flowsheet row types to sync

    public String refreshToken;

    public String clientId;

    public String clientSecret;

    /**
     * Filled only on API level 28 and above, where JobParameters.getNetwork exists. On older
     * platforms it stays null.
     */
    public Network network = null; // Is set if platform is >= Android 9

    public boolean wifiOnly; // whether to sync only over Wi-Fi

    /**
     * Filled by parseRowNames from the unit extra, keyed by row id.
     */
    public final Map<Integer, String> rowNames = new HashMap<>();

    /**
     * Filled by buildDecimalMap from the decimals extra, keyed by row id.
     */
    public final Map<Integer, Integer> decimals = new HashMap<>();

    public String userId; // current user

    public boolean multiRow; // multi-row upload flag

    @Override
    public boolean onStartJob(final JobParameters parameters) {
        // PreferenceStore must be initialized before the skip flag can be read.
        PreferenceStore.init(this);

        // The skip flag skips exactly one run: it is cleared here, so the next scheduled run syncs
        // normally.
        boolean shouldSkipInitialSync =
              PreferenceStore.getBoolean("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#skipinitialsync", false);
        if (shouldSkipInitialSync) {
            PreferenceStore.putBoolean("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#skipinitialsync", false);
            jobFinished(parameters, false);
            // Returning false after jobFinished tells the system that no work is still running for
            // this job.
            return false;
        }

        linkedId = parameters.getExtras().getString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#linkedid", "");

        enabledRows = parameters.getExtras().getIntArray("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#enabledrows");

        // Needs linkedId to be read first, because the last sync time is looked up per linked
        // account.
        if (shouldSkipSync()) {
            jobFinished(parameters, false);
            return false;
        }

        serverUrl = parameters.getExtras().getString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#serverurl", "");
        userId = AccountUtil.getUserId();
        multiRow = parameters.getExtras().getInt("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#multirow", 0) != 0;
        decimals.clear();
        decimals.putAll(buildDecimalMap(parameters.getExtras().getIntArray("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#decimals")));

        refreshToken = parameters.getExtras().getString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#refreshtoken", "");
        clientId = parameters.getExtras().getString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#clientid", "");
        clientSecret = parameters.getExtras().getString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#clientsecret", "");
        // Missing extras default to 90 sync days and to Wi-Fi only. The wifionly value is stored
        // as an int, and any non-zero value means true.
        maxSyncDays = parameters.getExtras().getInt("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#maxsyncdays", 90);
        wifiOnly = parameters.getExtras().getInt("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#wifionly", 1) != 0;

        if (Build.VERSION.SDK_INT >= 28) {
            network = parameters.getNetwork();
        }

        String unitsString = parameters.getExtras().getString("epic.mychart.android.library.googlefit.GoogleFitJobScheduler#unit", "");
        rowNames.clear();
        parseRowNames(unitsString);

        startSyncTask(parameters);

        // Returning true tells the system the job continues on another thread. The job ends when a
        // listener calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Cancels the task without interrupting it. Returning true asks the system to reschedule
        // the job.
        if (syncTask != null) {
            syncTask.cancel(false);
            syncTask = null;
        }
        return true;
    }

    //region Syncing methods

    public final void startSyncTask(final JobParameters parameters) {
        // The listener ties the task to this service: loaded readings go to uploadReadings, and
        // onFinished ends the job.
        syncTask = new GoogleFitSyncTask(this, linkedId, refreshToken, clientId, clientSecret,
              maxSyncDays, enabledRows, rowNames, network, new GoogleFitSyncTask.SyncTaskListener() {
              @Override
              public void onReadingsLoaded(List<FlowsheetReading> readings, Map<Integer, String> unsupportedRows) {
                  uploadReadings(parameters, readings, unsupportedRows);
              }

              @Override
              public void onFinished() {
                  jobFinished(parameters, false);
                  GoogleFitSyncService.this.onSyncFinished();
              }
        });
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void uploadReadings(final JobParameters parameters, List<FlowsheetReading> readings,
                                final Map<Integer, String> unsupportedRows) {
        GoogleFitSyncClient.upload(serverUrl, userId, linkedId, multiRow, decimals, readings, wifiOnly,
              getEnabledRowNames(), false, new GoogleFitSyncClient.SyncResultListener() {
                  @Override
                  public void onResult(GoogleFitSyncResult result) {
                      // The job is marked finished as soon as a result arrives, before the result
                      // is acted on.
                      jobFinished(parameters, false);

                      // A DISCONNECTED result unlinks locally and then calls disconnect with the
                      // current user id. On SUCCESS, each unsupported row is saved under this
                      // linked account through GoogleFitRowStore.
                      if (result == GoogleFitSyncResult.DISCONNECTED) {
                          new GoogleFitUnlinker(GoogleFitSyncService.this).unlink();
                          GoogleFitSyncClient.disconnect(
                                AccountUtil.getUserId(),
                                null);
                      } else if (result == GoogleFitSyncResult.SUCCESS) {
                          for (int rowId : unsupportedRows.keySet()) {
                              GoogleFitRowStore.saveRow(linkedId, rowId, unsupportedRows.get(rowId));
                          }
                      }

                      GoogleFitSyncService.this.onSyncFinished();
                  }
              });
    }

    /**
     * Empty hook, called after a sync ends on either the finished path or the upload path.
     */
    public final void onSyncFinished() {
    }

    public final boolean shouldSkipSync() {
        // No recorded sync time (0) returns false, so the first sync always runs. Otherwise the
        // run is skipped when the last sync is later than ten minutes ago. At 12:00 the cutoff is
        // 11:50, so a sync at 11:55 skips this run and a sync at 11:45 does not.
        long lastSync = GoogleFitSyncTask.getLastSyncTime(linkedId);
        if (lastSync == 0) {
            return false;
        }

        Calendar lastAllowedSync = Calendar.getInstance(LocaleUtil.getLocale());

        // Skip if the last sync happened within the past 10 minutes
        lastAllowedSync.add(Calendar.MINUTE, -10);

        return lastAllowedSync.getTime().before(new Date(lastSync));
    }

    //endregion

    //region Parsing/Building objects

    public final HashMap<Integer, Integer> buildDecimalMap(int[] decimals) {
        // The extra is a flat array of pairs, row id then decimal count, so [3, 1, 5, 2] becomes
        // {3=1, 5=2}. Null or empty input gives an empty map.
        HashMap<Integer, Integer> decMap = new HashMap<>();
        if (decimals == null || decimals.length == 0) {
            return decMap;
        }

        for (int i = 0; i < decimals.length; i += 2) {
            decMap.put(decimals[i], decimals[i + 1]);
        }

        return decMap;
    }

    public final String getEnabledRowNames() {
        // Joins the enum names of the enabled rows with ", " in array order. Null or empty input
        // gives "".
        if (enabledRows == null || enabledRows.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(FlowsheetDataType.toDataType(enabledRows[0]).name());
        for (int i = 1; i < enabledRows.length; i++) {
            builder.append(", ").append(FlowsheetDataType.toDataType(enabledRows[i]).name());
        }
        return builder.toString();
    }

    public final void parseRowNames(String unitsString) {
        // The string alternates row id and unit, separated by colons, so "3:lb:5:kg" gives {3=lb,
        // 5=kg}. A trailing id with no unit is skipped. A pair whose id is not a number is
        // ignored, and later pairs are still read. An empty string yields no entries.
        String[] rowsUnits = unitsString.split(":");
        for (int i = 0; i < rowsUnits.length; i += 2) {
            if (i + 1 >= rowsUnits.length) {
                continue;
            }

            try {
                int rowId = Integer.parseInt(rowsUnits[i]);
                String unit = rowsUnits[i + 1];
                rowNames.put(rowId, unit);
            } catch (NumberFormatException ignored) { }
        }
    }

    //endregion
}

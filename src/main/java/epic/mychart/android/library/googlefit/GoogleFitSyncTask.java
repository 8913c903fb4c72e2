/*
 * Reads the fitness platform's readings for the enabled rows since the last sync (at most
 * maxSyncDays back): trades the refresh token for an access token, reads each row's data source
 * (FlowsheetDataType's request URL, on the fitness root the library's settings name) and converts
 * each point to the row's unit; rows with no data source are reported unsupported.
 */
package epic.mychart.android.library.googlefit;

import android.content.Context;
import android.net.Network;
import android.os.AsyncTask;

import epic.mychart.android.library.R;
import epic.mychart.android.library.trackmyhealth.FlowsheetDataType;
import epic.mychart.android.library.trackmyhealth.FlowsheetReading;
import epic.mychart.android.library.utilities.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The readings and unsupported rows are collected in fields during doInBackground and handed to
 * the listener in onPostExecute on the main thread. That makes each instance single-use.
 */
public class GoogleFitSyncTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * The linked id is appended to this prefix, so each link keeps its own last sync time and
     * clearLastSyncTime removes all of them by prefix.
     */
    private static final String LAST_SYNC = GoogleFitSyncTask.class.getName() + "#lastsync#";
    /** The fitness platform's root in FlowsheetDataType's request URLs. */
    private static final String PLATFORM_ROOT = "https://www.googleapis.com/";

    public interface SyncTaskListener {
        void onReadingsLoaded(List<FlowsheetReading> readings, Map<Integer, String> unsupportedRows);

        void onFinished();
    }

    private final String root;
    private final String linkedId;
    private final String refreshToken;
    private final String clientId;
    private final String clientSecret;
    private final int maxSyncDays;
    private final int[] enabledRows;
    private final Map<Integer, String> units;
    /**
     * When set, every request goes through this Network; when null, the default route is used.
     */
    private final Network network;
    private final SyncTaskListener listener;
    private final List<FlowsheetReading> readings = new ArrayList<>();
    private final Map<Integer, String> unsupportedRows = new HashMap<>();

    /** units: the unit each row's readings come in. */
    public GoogleFitSyncTask(Context context, String linkedId, String refreshToken, String clientId, String clientSecret,
                             int maxSyncDays, int[] enabledRows, Map<Integer, String> units, Network network, SyncTaskListener listener) {
        // The configured root replaces PLATFORM_ROOT in the data types' URLs, so data requests go
        // to the same root as the token request.
        this.root = context.getString(R.string.wp_google_fit_api_root);
        this.linkedId = linkedId;
        this.refreshToken = refreshToken;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.maxSyncDays = maxSyncDays;
        this.enabledRows = enabledRows;
        this.units = units;
        this.network = network;
        this.listener = listener;
    }

    /** When the link last synced (0 when it never did). */
    public static long getLastSyncTime(String linkedId) {
        // Stored as a string of epoch milliseconds. A stored value that is not a number makes
        // parseLong throw.
        return Long.parseLong(PreferenceStore.getString(LAST_SYNC + linkedId, "0"));
    }

    static void clearLastSyncTime() {
        PreferenceStore.removeStartingWith(LAST_SYNC);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            String form = "grant_type=refresh_token&refresh_token=" + URLEncoder.encode(refreshToken, "UTF-8")
                    + "&client_id=" + URLEncoder.encode(clientId, "UTF-8") + "&client_secret=" + URLEncoder.encode(clientSecret, "UTF-8");
            // Every run first trades the refresh token for a fresh access token. A failure here
            // ends the run with false before any row is read.
            String accessToken = new JSONObject(call(network, root + "oauth2/v4/token", form, null)).getString("access_token");
            long now = System.currentTimeMillis();
            // Start is the later of the last sync and maxSyncDays before now. With maxSyncDays 30
            // and a last sync 2 days ago, 2 days are read; a link that never synced (0) reads 30
            // days.
            Date start = new Date(Math.max(getLastSyncTime(linkedId), now - TimeUnit.DAYS.toMillis(maxSyncDays)));
            for (int row : enabledRows) {
                FlowsheetDataType type = FlowsheetDataType.toDataType(row);
                // The same now ends every row's window and is saved as the last sync, so the next
                // run starts where this one ended.
                String url = type.getGoogleFitRestRequestUrl(start, new Date(now), "");
                // An empty URL means the data type has no fitness source. The row is reported with
                // its enum name, and the other rows still sync.
                if (url.isEmpty()) {
                    unsupportedRows.put(row, type.name());
                    continue;
                }
                // A response without a point array gives null, and then the loop adds nothing for
                // the row.
                JSONArray points = new JSONObject(call(network, url.replace(PLATFORM_ROOT, root), null, accessToken)).optJSONArray("point");
                for (int i = 0; points != null && i < points.length(); i++) {
                    JSONObject point = points.getJSONObject(i);
                    // Only the first value of each point is used. fpVal is taken when present,
                    // else intVal; getInt throws when neither is there, which fails the whole run.
                    JSONObject value = point.getJSONArray("value").getJSONObject(0);
                    double number = value.has("fpVal") ? value.getDouble("fpVal") : value.getInt("intVal");
                    FlowsheetReading reading = new FlowsheetReading();
                    reading.setRowId(String.valueOf(row));
                    // Dividing endTimeNanos by 1,000,000 gives milliseconds:
                    // 1,700,000,000,000,000,000 ns becomes 1,700,000,000,000 ms.
                    reading.setReadingDate(new Date(Long.parseLong(point.getString("endTimeNanos")) / 1_000_000));
                    reading.setValue(String.valueOf(type.googleFitToCache(number, units.get(row))));
                    readings.add(reading);
                }
            }
            // Saved only after every row was read; any exception skips this line, so the next run
            // reads the same window again.
            PreferenceStore.putString(LAST_SYNC + linkedId, String.valueOf(now));
            return true;
        } catch (Exception e) {
            // Any failure, whether the token, a row read or parsing, returns false. Readings
            // gathered so far are then not delivered.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean read) {
        // A failed run, or one that found neither readings nor unsupported rows, goes straight to
        // onFinished.
        if (read && (!readings.isEmpty() || !unsupportedRows.isEmpty())) {
            listener.onReadingsLoaded(readings, unsupportedRows);
        } else {
            listener.onFinished();
        }
    }

    /** Posts the form (or reads, when it is null) with the bearer token, if any; the answer's text. */
    static String call(Network network, String url, String form, String accessToken) throws IOException {
        URL address = new URL(url);
        // Uses the given Network's route when there is one, else the default connection.
        HttpURLConnection connection = (HttpURLConnection) (network != null ? network.openConnection(address) : address.openConnection());
        try {
            if (accessToken != null) {
                connection.setRequestProperty("Authorization", "Bearer " + accessToken);
            }
            // A null form means a plain read with no body. setDoOutput(true) makes
            // HttpURLConnection send the form as a POST.
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // A non-200 answer throws, so callers treat it like an I/O failure: doInBackground
            // returns false, and connect leaves the token null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                return text.toString("UTF-8");
            }
        } finally {
            // The connection is closed on success and on every exception.
            connection.disconnect();
        }
    }
}

/*
 * The portal's fitness web services for the sync job: uploads the readings read from the fitness
 * platform (each rounded to its row's decimals) for the linked device, and disconnects the device;
 * the result comes back on the main thread.
 */
package epic.mychart.android.library.googlefit;

import android.os.Handler;
import android.os.Looper;

import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.trackmyhealth.FlowsheetReading;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.SoapRequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every request goes through post, which sends it on one shared background thread and gives the
 * listener a GoogleFitSyncResult on the main thread.
 */
public class GoogleFitSyncClient {
    private static final CustomAsyncTask.Namespace NAMESPACE = CustomAsyncTask.Namespace.MyChart_2019_Service;
    /**
     * One static thread for the process, so uploads and unlinks run one at a time in the order
     * they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface SyncResultListener {
        void onResult(GoogleFitSyncResult result);
    }

    /**
     * Uploads the readings to the portal at serverUrl. wifiOnly is met by the job's scheduling (it
     * runs only on an unmetered network).
     */
    public static void upload(String serverUrl, String userId, String linkedId, boolean multiRow, Map<Integer, Integer> decimals,
                              List<FlowsheetReading> readings, boolean wifiOnly, String enabledRowNames, boolean manualSync,
                              SyncResultListener listener) {
        SoapRequestBuilder request = new SoapRequestBuilder(NAMESPACE);
        request.startElement("UploadReadingsRequest");
        request.addElement("UserId", userId);
        request.addElement("LinkedId", linkedId);
        request.addElement("MultiRow", String.valueOf(multiRow));
        request.addElement("EnabledRows", enabledRowNames);
        request.addElement("ManualSync", String.valueOf(manualSync));
        request.startElement("Readings");
        for (FlowsheetReading reading : readings) {
            // Row ids must parse as integers, or NumberFormatException escapes upload before
            // anything is sent. The lookup gives the row's decimal places, or null when the row
            // has none.
            Integer places = decimals.get(Integer.parseInt(reading.getRowId()));
            BigDecimal value = BigDecimal.valueOf(reading.getNumericValue());
            request.startElement("FlowsheetReading");
            request.addElement("RowID", reading.getRowId());
            request.addElement("Instant", DateUtil.formatDate(null, reading.getReadingDate(), DateUtil.DateFormatType.ISO_8601));
            // setScale uses HALF_UP: 72.456 becomes 72.5 with 1 place and 72 with 0 places.
            // toPlainString avoids exponent forms such as 1E+2. A row with no entry sends the
            // unscaled value.
            request.addElement("Value", (places == null ? value : value.setScale(places, RoundingMode.HALF_UP)).toPlainString());
            request.endElement("FlowsheetReading");
        }
        request.endElement("Readings");
        request.endElement("UploadReadingsRequest");
        // The path is appended without a separator, so serverUrl must end in a slash.
        post(serverUrl + "googlefit/upload", request.toString(), listener);
    }

    /** Unlinks this device from the user's portal account. */
    public static void disconnect(String userId, SyncResultListener listener) {
        SoapRequestBuilder request = new SoapRequestBuilder(NAMESPACE);
        request.startElement("UnlinkRequest");
        request.addElement("UserId", userId);
        request.addElement("DeviceId", AccountUtil.getDeviceId());
        request.endElement("UnlinkRequest");
        // Unlike upload, this takes the web-services URL from MyChartManager rather than from the
        // caller.
        post(MyChartManager.getUrlForWebServices() + "googlefit/unlink", request.toString(), listener);
    }

    private static void post(String url, String body, SyncResultListener listener) {
        // The Handler is bound to the main looper, so results reach the main thread whichever
        // thread called.
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            GoogleFitSyncResult result;
            try {
                String answer = send(url, body);
                // A refused request (null) gives FAILURE. A body containing the literal
                // Disconnected status element gives DISCONNECTED, and any other accepted body
                // gives SUCCESS. Exceptions also give FAILURE.
                result = answer == null ? GoogleFitSyncResult.FAILURE
                        : answer.contains("<Status>Disconnected</Status>") ? GoogleFitSyncResult.DISCONNECTED : GoogleFitSyncResult.SUCCESS;
            } catch (Exception e) {
                result = GoogleFitSyncResult.FAILURE;
            }
            final GoogleFitSyncResult outcome = result;
            // With no listener the request is still sent; only the result is dropped.
            if (listener != null) {
                main.post(() -> listener.onResult(outcome));
            }
        });
    }

    /** The answer's text, or null when the portal refused the request. */
    private static String send(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // The namespace header carries the URI of the same namespace the SOAP body was built
            // with.
            connection.setRequestProperty("X-MyChart-Namespace", NAMESPACE.getUri());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, other 2xx codes included, counts as refused, and the body
            // is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads to the end of the stream in 4 KB chunks; read returns -1 at the end, which
                // stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                return text.toString("UTF-8");
            }
        } finally {
            // The connection is closed in every case, including the early null return and
            // exceptions.
            connection.disconnect();
        }
    }
}

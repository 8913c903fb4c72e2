/*
 * One call to the organization's portal web services (MyChartManager.getUrlForWebServices()):
 * sends the request off the main thread, reads the XML answer into the requested model (or the
 * plain text, or the login, patient-access and organization results) and hands the result or an ErrorInfo to the TaskCallback on the main thread.
 */
package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.RecordList;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.general.PatientAccess;
import epic.mychart.android.library.prelogin.AuthenticationService;
import epic.mychart.android.library.prelogin.WebServer;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each task carries the settings its request methods read as they start: namespace, loading
 * dialog, message, timeout and patient index. Setters have to come before the request call, since
 * run reads the dialog settings at once and call reads timeout, namespace and patientIndex on the
 * worker thread. The AsyncTask base never runs the work; EXECUTOR does, and the main-thread
 * Handler brings the result back.
 */
public class CustomAsyncTask<T> extends AsyncTask<Void, Void, Void> {
    /** The versions of the portal's web services; each request names its version's namespace. */
    public enum Namespace {
        /**
         * The default of every new task, as set on the namespace field; any other version is sent
         * only after setNamespace.
         */
        MyChart_2010_Service("urn:mychart:2010:services"),
        MyChart_2011_Service("urn:mychart:2011:services"),
        MyChart_2012_Service("urn:mychart:2012:services"),
        MyChart_2019_Service("urn:mychart:2019:services");

        private final String uri;

        Namespace(String uri) {
            this.uri = uri;
        }

        public String getUri() {
            return uri;
        }
    }

    /**
     * A cached pool shared by every task: each call takes an idle thread or gets a new one, so
     * calls run in parallel and their callbacks may arrive in any order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * May be null, as with the one-argument constructor; run shows the loading dialog only when
     * this is an Activity, so a null or application context means no dialog.
     */
    private final Context context;
    private final TaskCallback<T> callback;
    /**
     * Sent in the X-MyChart-Namespace header of each call, and used as xmlns by callForString and
     * by the login requests.
     */
    private Namespace namespace = Namespace.MyChart_2010_Service;
    private boolean showLoadingDialog = true;
    private String loadingMessage;
    /**
     * In seconds; 0, the default, leaves HttpURLConnection's own timeouts in place (see call).
     */
    private int timeout;
    /**
     * -1 means no X-MyChart-PatientIndex header is sent; only sendRequest(path, request,
     * patientIndex) changes it, and the value stays on the task for its later calls.
     */
    private int patientIndex = -1;

    public CustomAsyncTask(TaskCallback<T> callback) {
        this(null, callback);
    }

    public CustomAsyncTask(Context context, TaskCallback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    /** A call whose loading dialog shows the message. */
    public CustomAsyncTask(Context context, String loadingMessage, TaskCallback<T> callback) {
        this(context, callback);
        this.loadingMessage = loadingMessage;
    }

    /** The call runs on the task's own threads (started by its request methods), not through execute(). */
    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    public void setNamespace(Namespace namespace) {
        this.namespace = namespace;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
    }

    /**
     * Reads path (with the parameters as further path segments) and parses the element
     * tagName of the answer into a new cls.
     */
    public void sendRequest(String path, String[] parameters, Class<T> cls, String tagName) {
        StringBuilder fullPath = new StringBuilder(path);
        if (parameters != null) {
            for (String parameter : parameters) {
                try {
                    // Each parameter is encoded as its own segment, so path "organizations" with
                    // {"a b"} becomes "organizations/a+b", and a slash inside a parameter stays
                    // within its segment.
                    fullPath.append('/').append(URLEncoder.encode(parameter, "UTF-8"));
                } catch (IOException e) {
                    // URLEncoder throws UnsupportedEncodingException, an IOException, only for an
                    // unknown charset, and every Java platform supports UTF-8.
                    throw new IllegalArgumentException(e);
                }
            }
        }
        // A null body makes call send a GET; a non-null cls makes it parse the answer into a
        // model.
        run(fullPath.toString(), null, cls, tagName);
    }

    /**
     * Posts the XML request to path; the answer is passed on as text.
     */
    public void postRequest(String path, String request) {
        // With null cls and reader the raw answer string reaches onSuccess, so such a task is
        // expected to be a CustomAsyncTask<String>.
        run(path, request, null, null);
    }

    /** Posts the XML request to path for the patient (by index, -1 for the user); the answer is passed on as text. */
    public void sendRequest(String path, String request, int patientIndex) {
        // Kept on the task, so the header goes with this call and with any later call the same
        // task makes.
        this.patientIndex = patientIndex;
        postRequest(path, request);
    }

    /** Whether the screen waits behind the loading dialog while the call runs. */
    public void setBlocking(boolean blocking) {
        setShowLoadingDialog(blocking);
    }

    /** Posts the XML request to service path (of the service version); the answer is passed on as text. */
    public void execute(String path, String request, int version) {
        postRequest(path, request);
    }

    public void setShowProgress(boolean showProgress) {
        setShowLoadingDialog(showProgress);
    }

    /** Reads service name (parameters as path segments) into the element tagName of cls; a timeout above 0 is in seconds. */
    public void callForObject(String name, String[] parameters, Class<T> cls, String tagName, int timeout) {
        // call multiplies by 1000 for both the connect and the read timeout, so 30 gives 30000 ms
        // each.
        this.timeout = timeout;
        sendRequest(name, parameters, cls, tagName);
    }

    /** Posts to service name; the answer is passed on as text. */
    public void callForString(String name, int timeout) {
        this.timeout = timeout;
        // The body is an empty element named after the service: name "Status" with the default
        // namespace gives <StatusRequest xmlns="urn:mychart:2010:services"/>.
        postRequest(name, "<" + name + "Request xmlns=\"" + namespace.getUri() + "\"/>");
    }

    // Logins: each posts an AuthenticateRequest to its service; the answer becomes the session's
    // AuthenticateResponse and the task's result its LoginResult.

    public void login(String username, String password, String organization, String website, boolean saveCredentials) {
        runLogin("login", username, password, organization, website, false);
    }

    public void libraryLogin(String username, String password, boolean doAssociation, String organization, String website) {
        runLogin("libraryLogin", username, password, organization, website, doAssociation);
    }

    public void associationLogin(String username, String password, String organization, String website) {
        runLogin("associationLogin", username, password, organization, website, true);
    }

    public void secondaryLogin(String username, String password, String organization, String website) {
        runLogin("secondaryLogin", username, password, organization, website, false);
    }

    private void runLogin(String service, String username, String password, String organization, String website, boolean doAssociation) {
        // The request takes the task's namespace at this moment, so setNamespace has to be called
        // before a login.
        SoapRequestBuilder builder = new SoapRequestBuilder(namespace);
        builder.startDocument();
        builder.startElement("AuthenticateRequest");
        builder.addElement("Username", username);
        builder.addElement("Password", password);
        builder.addElement("OrgId", organization);
        builder.addElement("WebsiteName", website);
        builder.addElement("Association", String.valueOf(doAssociation));
        builder.endElement("AuthenticateRequest");
        // The reader runs on the worker thread, so the session's AuthenticateResponse is replaced
        // before the callback runs on the main thread; a missing response is returned as an
        // ErrorInfo, which deliver sends to onFailure.
        runWith(service, builder.toString(), answer -> {
            AuthenticateResponse response = JsonParser.parse(answer, "AuthenticateResponse", AuthenticateResponse.class);
            if (response == null) {
                return new ErrorInfo(ErrorInfo.ErrorType.PARSE_ERROR, 200, "No AuthenticateResponse in the answer");
            }
            // This also clears the session's features and patient list, so no patient is current
            // until loadPatientAccesses runs.
            AppContextUtil.setAuthenticateResponse(response);
            return response.getLoginResult();
        });
    }

    /** Reads the signed-in user's patient accesses into the session; the result is Success, or NoPatientAccess when there are none. */
    public void loadPatientAccesses() {
        runWith("patientAccesses", null, answer -> {
            List<PatientAccess> accesses = new ArrayList<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(answer));
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && JsonParser.getTagName(parser).equalsIgnoreCase("PatientAccess")) {
                    // Every PatientAccess start tag in the answer is read in document order, and
                    // the index passed is its position, so the first one found is index 0, which
                    // setPatientAccessList makes the current patient.
                    accesses.add(PatientAccess.parse(parser, accesses.size()));
                }
            }
            AppContextUtil.setPatientAccessList(accesses);
            return accesses.isEmpty() ? AuthenticationService.LoginResult.NoPatientAccess : AuthenticationService.LoginResult.Success;
        });
    }

    /** Downloads the image at the URL (a full address) scaled to the height in pixels (the width kept in proportion when negative). */
    public void loadImage(String url, int width, int height) {
        // Bound to the main looper whatever thread calls, so deliver runs on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Object outcome;
            try {
                // The url is used as given: it isn't joined to the web services address, and no
                // ticket, namespace or patient header is sent.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        outcome = new ErrorInfo(ErrorInfo.ErrorType.PARSE_ERROR, connection.getResponseCode(), "Not an image");
                    } else {
                        // With a width of 0 or less the width follows the aspect ratio: a 400x200
                        // image at height 100 gives 400*100/200 = 200; the inner Math.max guards a
                        // zero height and the outer one keeps the width at least 1.
                        int w = width > 0 ? width : Math.max(1, bitmap.getWidth() * height / Math.max(1, bitmap.getHeight()));
                        outcome = android.graphics.Bitmap.createScaledBitmap(bitmap, w, height, true);
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                // Only IOException is turned into an error here; image loads show no loading
                // dialog.
                outcome = new ErrorInfo(ErrorInfo.ErrorType.NETWORK_ERROR, 0, e.getMessage());
            }
            final Object result = outcome;
            mainHandler.post(() -> deliver(result));
        });
    }

    /** Reads the portal's organization list. */
    public void loadOrganizations() {
        runWith("organizations", null, this::readOrganizations);
    }

    /** Reads one organization of the list (the answer is passed on as text). */
    public void loadOrganization(String orgId) {
        // A null cls leaves the answer as text, so the result is a String.
        sendRequest("organizations", new String[]{orgId}, null, null);
    }

    /**
     * Collects every Organization element, in document order, into the list's items;
     * WebServer.parse reads each one starting at the parser's current start tag.
     */
    private RecordList<WebServer> readOrganizations(String answer) throws Exception {
        RecordList<WebServer> list = new RecordList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(answer));
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG && JsonParser.getTagName(parser).equalsIgnoreCase("Organization")) {
                list.getItems().add(WebServer.parse(parser));
            }
        }
        return list;
    }

    private interface Reader {
        Object read(String answer) throws Exception;
    }

    private void runWith(String path, String body, Reader reader) {
        // A null cls makes call return the raw string, which the reader then turns into the task's
        // result.
        run(path, body, null, null, reader);
    }

    private void run(String path, String body, Class<T> cls, String tagName) {
        run(path, body, cls, tagName, null);
    }

    private void run(String path, String body, Class<T> cls, String tagName, Reader reader) {
        // Created on the caller's thread, which an Activity context requires to be the main
        // thread; the dialog is indeterminate and has no title.
        final ProgressDialog dialog = showLoadingDialog && context instanceof Activity
                ? ProgressDialog.show(context, null, loadingMessage, true) : null;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Object outcome;
            try {
                outcome = call(path, body, cls, tagName);
                // The reader sees only a successful answer; a server ErrorInfo skips it and goes
                // to deliver unchanged.
                if (reader != null && !(outcome instanceof ErrorInfo)) {
                    outcome = reader.read((String) outcome);
                }
            } catch (IOException e) {
                // Connection failures and timeouts become NETWORK_ERROR with code 0.
                outcome = new ErrorInfo(ErrorInfo.ErrorType.NETWORK_ERROR, 0, e.getMessage());
            } catch (Exception e) {
                // Any other exception, including one from a reader's parsing, becomes PARSE_ERROR
                // with 200, since the HTTP exchange itself went through.
                outcome = new ErrorInfo(ErrorInfo.ErrorType.PARSE_ERROR, 200, e.getMessage());
            }
            final Object result = outcome;
            mainHandler.post(() -> {
                if (dialog != null) {
                    // The dialog is dismissed in the same main-thread step as the delivery, so it
                    // is gone before the callback runs.
                    dialog.dismiss();
                }
                deliver(result);
            });
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object result) {
        // Every ErrorInfo, whether from the server, the network or parsing, goes to onFailure; any
        // other outcome is cast to T.
        if (result instanceof ErrorInfo) {
            callback.onFailure((ErrorInfo) result);
        } else {
            try {
                callback.onSuccess((T) result);
            } catch (Throwable e) {
                // The cast is unchecked and fails only inside onSuccess, where the value is used
                // as T; that failure, or any other throw from onSuccess, becomes a PARSE_ERROR, so
                // one call can reach onSuccess and then onFailure.
                callback.onFailure(new ErrorInfo(ErrorInfo.ErrorType.PARSE_ERROR, 200, e.getMessage()));
            }
        }
    }

    private Object call(String path, String body, Class<T> cls, String tagName) throws IOException {
        // The path is joined to the web services address by plain concatenation, with no separator
        // added.
        HttpURLConnection connection = (HttpURLConnection) new URL(MyChartManager.getUrlForWebServices() + path).openConnection();
        try {
            if (timeout > 0) {
                connection.setConnectTimeout(timeout * 1000);
                connection.setReadTimeout(timeout * 1000);
            }
            connection.setRequestProperty("Accept", "text/xml");
            connection.setRequestProperty("X-MyChart-Namespace", namespace.getUri());
            // Read on the worker thread when the call runs; before login or after refresh it is
            // null and the header is left out.
            String ticket = AppContextUtil.getTicket();
            if (ticket != null) {
                connection.setRequestProperty("X-MyChart-Ticket", ticket);
            }
            if (patientIndex >= 0) {
                connection.setRequestProperty("X-MyChart-PatientIndex", String.valueOf(patientIndex));
            }
            if (body != null) {
                // A body makes the call a POST; without one the connection stays a GET.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Only 2xx counts as success; any other status reads the error stream instead.
            boolean ok = status >= 200 && status < 300;
            String answer = read(ok ? connection.getInputStream() : connection.getErrorStream());
            if (!ok) {
                // Returned rather than thrown, so run hands it to deliver unchanged, e.g. a 401
                // carrying the text of its Message element.
                return new ErrorInfo(ErrorInfo.ErrorType.SERVER_ERROR, status, errorMessage(answer));
            }
            return cls == null ? answer : parse(answer, cls, tagName);
        } finally {
            // Runs on every path, including after an IOException.
            connection.disconnect();
        }
    }

    /**
     * Only the first element named tagName, matched without regard to case, is parsed; cls needs
     * an accessible no-argument constructor and has to implement IParcelable, or the exception
     * below becomes a PARSE_ERROR.
     */
    private static Object parse(String answer, Class<?> cls, String tagName) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(answer));
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && JsonParser.getTagName(parser).equalsIgnoreCase(tagName)) {
                    IParcelable model = (IParcelable) cls.getDeclaredConstructor().newInstance();
                    model.parse(parser, tagName);
                    return model;
                }
            }
            // An answer without the element is an error with status 200, since the HTTP call
            // itself succeeded.
            return new ErrorInfo(ErrorInfo.ErrorType.PARSE_ERROR, 200, "No " + tagName + " in the answer");
        } catch (Exception e) {
            return new ErrorInfo(ErrorInfo.ErrorType.PARSE_ERROR, 200, e.getMessage());
        }
    }

    /** The text of the answer's Message element, else the whole answer. */
    private static String errorMessage(String answer) {
        int start = answer.indexOf("<Message>");
        int end = answer.indexOf("</Message>");
        // Plain indexOf, so only the first <Message>…</Message> pair counts, and an element with
        // attributes or a prefix isn't matched; "<Error><Message>Bad ticket</Message></Error>"
        // gives "Bad ticket".
        return start >= 0 && end > start ? answer.substring(start + "<Message>".length(), end) : answer;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            // getErrorStream can return null, for instance when the server sent no body, and that
            // reads as empty text.
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops when read returns -1; the bytes are gathered first and decoded once
            // as UTF-8, so a multi-byte character split across two buffers stays whole.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}

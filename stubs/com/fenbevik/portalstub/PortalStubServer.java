/*
 * Stand-in for the organization's portal (MyChart) web-service server, which can't be had: a
 * local HTTP server on loopback (okhttp mockwebserver) under /MyChart/ that answers the portal
 * library's web-service requests (utilities.CustomAsyncTask) in the XML its models parse. It keeps
 * what is posted (Google Fit device links and the fitness readings linked devices upload, affiliate branding website, audit entries; scheduling in
 * PortalSchedulingService, which also keeps the bookings; track-my-health flowsheets and readings in PortalFlowsheetService; billing accounts, stored cards and the payments recorded in PortalBillingService) and checks that each request names a service namespace. It keeps
 * organizations and users (password, the app's sign-in token, patients, pending terms, security
 * points; features turned off on the server; providers' photos; restricted-access tokens and each
 * patient's COVID-19 status in PortalCovidService): a login
 * checks the user's password (or token), issues a session ticket, and the session's calls (patient
 * accesses, terms, accepting terms; account services in PortalAccountService) need that ticket. Start it, then point the library at it with the system
 * property portal.server.url = url() (MyChartManager.SERVER_URL_PROPERTY).
 */
package com.fenbevik.portalstub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class PortalStubServer {
    private static final String ROOT = "/MyChart/";

    private final MockWebServer server = new MockWebServer();
    private final Set<String> linkedDevices = new LinkedHashSet<>();
    /** Fitness readings uploaded by linked devices: device id, row type, instant, value. */
    private final List<String[]> fitnessUploads = new ArrayList<>();
    private final List<String> posted = new ArrayList<>();
    private String affiliateWebsite;
    private final List<String[]> organizations = new ArrayList<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();

    /** A portal account: its organization, password, sign-in token, patients and pending terms. */
    private static class User {
        String username;
        String password;
        String token;
        String orgId;
        String name;
        List<String> patients = new ArrayList<>();
        String showTerms = "None";
        int accountId;
        List<String> securityPoints = new ArrayList<>();
    }

    private final List<String> disabledFeatures = new ArrayList<>();
    private final Map<String, byte[]> providerPhotos = new HashMap<>();

    /** Keeps a provider's photo, served to signed-in sessions. */
    public synchronized PortalStubServer addProviderPhoto(String providerId, byte[] photo) {
        providerPhotos.put(providerId, photo);
        return this;
    }

    /** Grants the user security points (feature names), sent with each login's enabled features. */
    public synchronized PortalStubServer grantFeatures(String username, String... securityPoints) {
        users.get(username.toLowerCase(java.util.Locale.ROOT)).securityPoints.addAll(java.util.Arrays.asList(securityPoints));
        return this;
    }

    /** Turns features off on the server for everyone (the login answer's disabled features). */
    public synchronized PortalStubServer disableFeatures(String... features) {
        disabledFeatures.addAll(java.util.Arrays.asList(features));
        return this;
    }

    /** Adds an organization to the organization list. */
    public synchronized PortalStubServer addOrganization(String orgId, String name, String countryCode, String state) {
        organizations.add(new String[]{orgId, name, countryCode, state});
        return this;
    }

    /**
     * Adds a user of the organization with a password and the token the app's own sign-in gives;
     * showTerms (None, UpdatedTerms, ProxyDisclaimerOnly) is what they must accept at their next login.
     * The user's own record is the first patient.
     */
    public synchronized PortalStubServer addUser(String orgId, String username, String password, String token, String name, String showTerms) {
        User user = new User();
        user.orgId = orgId;
        user.username = username;
        user.password = password;
        user.token = token;
        user.name = name;
        user.showTerms = showTerms;
        user.patients.add(name);
        user.accountId = users.size() + 1;
        users.put(username.toLowerCase(java.util.Locale.ROOT), user);
        return this;
    }

    /** Gives the user access to another patient's record (as a proxy). */
    public synchronized PortalStubServer addProxyPatient(String username, String patientName) {
        users.get(username.toLowerCase(java.util.Locale.ROOT)).patients.add(patientName);
        return this;
    }

    /** The fitness readings linked devices uploaded: device id, row type, instant, value. */
    public synchronized List<String[]> getFitnessUploads() {
        return new ArrayList<>(fitnessUploads);
    }

    /** Unlinks a device at the portal (as the patient may from the portal's website). */
    public synchronized void unlinkDevice(String deviceId) {
        linkedDevices.remove(deviceId);
    }

    /** The number of sessions signed in. */
    public synchronized int getSessionCount() {
        return sessions.size();
    }
    private final PortalSchedulingService scheduling = new PortalSchedulingService();
    private final PortalAccountService account = new PortalAccountService();

    /** The names and types of the user's devices with a passcode or biometric login. */
    public synchronized List<String> getDevices(String username) {
        List<String> names = new ArrayList<>();
        for (PortalAccountService.Device device : account.devicesOf(username)) {
            names.add(device.name + " " + device.type);
        }
        return names;
    }

    /** The booked slots (provider|department|date|time) with the user who booked each. */
    public synchronized Map<String, String> getBookings() {
        Map<String, String> booked = new HashMap<>();
        for (Map.Entry<String, String[]> booking : scheduling.bookings.entrySet()) {
            booked.put(booking.getKey(), booking.getValue()[0]);
        }
        return booked;
    }

    private final PortalFlowsheetService flowsheets = new PortalFlowsheetService();

    /** Adds a reading of the user's to a flowsheet row (instant in ISO 8601); returns its id. */
    public synchronized String addFlowsheetReading(String username, String flowsheetId, String rowId, String instant, String value) {
        return flowsheets.addReading(username.toLowerCase(java.util.Locale.ROOT), flowsheetId, rowId, instant, value);
    }

    /** The values of the user's readings of a flowsheet row, in the order kept. */
    public synchronized List<String> getFlowsheetValues(String username, String rowId) {
        return flowsheets.values(username.toLowerCase(java.util.Locale.ROOT), rowId);
    }

    private final PortalBillingService billing = new PortalBillingService();

    private final PortalCovidService covid = new PortalCovidService();

    /** Keeps the user's COVID-19 status: vaccination status (NotStarted, InProgress, Completed), fully vaccinated, detail line, latest test result (NotDetected, Detected, Pending), barcodes. */
    public synchronized PortalStubServer setCovidStatus(String username, String vaccinationStatus, boolean fullyVaccinated, String detail, String testResult, String... barcodes) {
        PortalCovidService.Status status = new PortalCovidService.Status();
        status.vaccinationStatus = vaccinationStatus;
        status.fullyVaccinated = fullyVaccinated;
        status.detail = detail;
        status.testResult = testResult;
        status.barcodes.addAll(java.util.Arrays.asList(barcodes));
        covid.statuses.put(username.toLowerCase(java.util.Locale.ROOT), status);
        return this;
    }

    /** The number of restricted-access tokens the user holds (the patient may end them on the portal's website: revokeRestrictedAccess). */
    public synchronized int getRestrictedAccessTokenCount(String username) {
        int count = 0;
        for (String[] owner : covid.tokens.values()) {
            count += owner[0].equalsIgnoreCase(username) ? 1 : 0;
        }
        return count;
    }

    /** Ends the user's restricted-access tokens (as the patient may from the portal's website). */
    public synchronized void revokeRestrictedAccess(String username) {
        covid.tokens.values().removeIf(owner -> owner[0].equalsIgnoreCase(username));
    }

    /** The payments recorded for the user: account id (or appointment), amount, card (stored card's id, or "new" and its last digits), confirmation number. */
    public synchronized List<String> getPayments(String username) {
        List<String> list = new ArrayList<>();
        for (String[] payment : billing.payments) {
            if (payment[0].equals(username.toLowerCase(java.util.Locale.ROOT))) {
                list.add(payment[1] + " " + payment[2] + " " + payment[3] + " " + payment[4]);
            }
        }
        return list;
    }

    public PortalStubServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (PortalStubServer.this) {
                    return answer(request);
                }
            }
        });
    }

    /** Starts on a free loopback port (0) or the given one. */
    public PortalStubServer start(int port) throws IOException {
        server.start(java.net.InetAddress.getLoopbackAddress(), port);
        return this;
    }

    /** The web-service URL to give the library. */
    public String url() {
        return server.url(ROOT).toString();
    }

    public synchronized List<String> getPosted() {
        return new ArrayList<>(posted);
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        String path = request.getPath() == null ? "" : request.getPath();
        if (!path.startsWith(ROOT)) {
            return error(404, "Not a MyChart path: " + path);
        }
        String service = path.substring(ROOT.length());
        String body = request.getBody().readUtf8();
        if (service.startsWith("webapp/")) {
            String app = service.substring("webapp/".length()).split("\\?")[0];
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><title>" + app + "</title></head><body id=\"" + app + "\"></body></html>");
        }
        String namespace = request.getHeader("X-MyChart-Namespace");
        if (namespace == null || !namespace.startsWith("urn:mychart:")) {
            return error(400, "No service namespace");
        }
        if ("POST".equals(request.getMethod())) {
            if (!body.contains("xmlns=\"" + namespace + "\"")) {
                return error(400, "The request is not in namespace " + namespace);
            }
            posted.add(service + " " + body);
        }
        String[] segments = service.split("/");
        switch (segments[0]) {
            case "login":
            case "libraryLogin":
            case "associationLogin":
            case "secondaryLogin":
                return login(segments[0], body);
            case "organizations":
                return organizations(segments.length > 1 ? segments[1] : null);
            case "providerPhoto": {
                byte[] photo = segments.length > 1 ? providerPhotos.get(segments[1]) : null;
                if (!sessions.containsKey(request.getHeader("X-MyChart-Ticket"))) {
                    return error(401, "No session");
                }
                return photo == null ? error(404, "No photo") : xml("<GetProviderPhotoResponse><ProviderPhotoBase64>"
                        + java.util.Base64.getEncoder().encodeToString(photo) + "</ProviderPhotoBase64></GetProviderPhotoResponse>");
            }
            case "patientAccesses":
            case "termsConditions":
            case "proxyDisclaimer":
            case "acceptTermsConditions":
            case "auditLog": {
                User user = sessions.get(request.getHeader("X-MyChart-Ticket"));
                if (user == null) {
                    return error(401, "No session");
                }
                return session(segments[0], user);
            }
            default:
                break;
        }
        if ("authenticate".equals(service) || service.startsWith("devices/")) {
            User user = sessions.get(request.getHeader("X-MyChart-Ticket"));
            if (user == null) {
                return error(401, "No session");
            }
            MockResponse answer = account.answer(service, body, user.username, user.password, user.orgId);
            if (answer != null) {
                return answer;
            }
        }
        if ("covidStatus".equals(service) || service.startsWith("restrictedAccess/")) {
            User user = sessions.get(request.getHeader("X-MyChart-Ticket"));
            MockResponse answer = covid.answer(service, body, user == null ? null : user.username, user == null ? null : user.name);
            if (answer != null) {
                return answer;
            }
        }
        String name = segments.length >= 2 ? segments[0] + "/" + segments[1] : service;
        switch (name) {
            case "googlefit/linkinformation":
                if (segments.length != 3) {
                    return error(400, "No device id");
                }
                return xml("<GetLinkInformationResponse><LinkInformation>"
                        + "<IsDeviceLinked>" + linkedDevices.contains(segments[2]) + "</IsDeviceLinked>"
                        + "<IsPatientLinked>" + !linkedDevices.isEmpty() + "</IsPatientLinked>"
                        + "</LinkInformation></GetLinkInformationResponse>");
            case "googlefit/link":
            case "googlefit/unlink": {
                String deviceId = element(body, "DeviceId");
                if (deviceId == null || deviceId.isEmpty()) {
                    return error(400, "No DeviceId");
                }
                boolean changed = name.endsWith("/link") ? linkedDevices.add(deviceId) : linkedDevices.remove(deviceId);
                return xml("<LinkResponse><Success>" + changed + "</Success></LinkResponse>");
            }
            case "googlefit/info":
                // The rows the portal takes from the fitness platform, in the units they come in.
                return xml("<GetGoogleFitInfoResponse><GoogleFitInfo><AllowExternalAccountLinking>true</AllowExternalAccountLinking>"
                        + "<MaxSyncDays>30</MaxSyncDays><AllowedRows><RowInformation><Type>32001</Type><Unit>kg</Unit></RowInformation>"
                        + "<RowInformation><Type>32000</Type><Unit>m</Unit></RowInformation></AllowedRows>"
                        + "<LinkInformation><IsPatientLinked>" + !linkedDevices.isEmpty() + "</IsPatientLinked></LinkInformation>"
                        + "</GoogleFitInfo></GetGoogleFitInfoResponse>");
            case "googlefit/upload": {
                // Readings come only from a device still linked; any other is told it is disconnected.
                String deviceId = element(body, "LinkedId");
                if (!linkedDevices.contains(deviceId)) {
                    return xml("<UploadReadingsResponse><Status>Disconnected</Status></UploadReadingsResponse>");
                }
                Matcher reading = Pattern.compile("<FlowsheetReading>(.*?)</FlowsheetReading>").matcher(body);
                while (reading.find()) {
                    fitnessUploads.add(new String[]{deviceId, element(reading.group(1), "RowID"),
                            element(reading.group(1), "Instant"), element(reading.group(1), "Value")});
                }
                return xml("<UploadReadingsResponse><Status>Success</Status></UploadReadingsResponse>");
            }
            default:
                if (service.startsWith("scheduling/")) {
                    User user = sessions.get(request.getHeader("X-MyChart-Ticket"));
                    MockResponse answer = scheduling.answer(segments, body, user == null ? null : user.username);
                    if (answer != null) {
                        return answer;
                    }
                }
                if (service.startsWith("trackmyhealth/")) {
                    User user = sessions.get(request.getHeader("X-MyChart-Ticket"));
                    if (user == null) {
                        return error(401, "No session");
                    }
                    MockResponse answer = flowsheets.answer(user.username.toLowerCase(java.util.Locale.ROOT), segments, body);
                    if (answer != null) {
                        return answer;
                    }
                }
                if (service.startsWith("billing/")) {
                    User user = sessions.get(request.getHeader("X-MyChart-Ticket"));
                    if (user == null) {
                        return error(401, "No session");
                    }
                    MockResponse answer = billing.answer(segments, body, user.username.toLowerCase(java.util.Locale.ROOT));
                    if (answer != null) {
                        return answer;
                    }
                }
                if ("setaffiliatebranding".equals(service)) {
                    affiliateWebsite = element(body, "WebsiteName");
                    return xml("<SetAffiliateBrandingWebsiteResponse><Success>" + (affiliateWebsite != null)
                            + "</Success></SetAffiliateBrandingWebsiteResponse>");
                }
                return error(404, "Unknown service: " + service);
        }
    }

    /**
     * A login: the user's password (or, for a token login, the app's sign-in token) must match and
     * the user must belong to the organization; then a session ticket is issued.
     */
    private MockResponse login(String service, String body) {
        String username = element(body, "Username");
        String password = element(body, "Password");
        User user = username == null ? null : users.get(username.toLowerCase(java.util.Locale.ROOT));
        boolean matches = user != null && password != null
                && (password.equals(user.password) || ("login".equals(service) && password.equals(user.token)));
        if (!matches || !user.orgId.equals(element(body, "OrgId"))) {
            return xml("<AuthenticateResponse><Status>Failed</Status></AuthenticateResponse>");
        }
        String ticket = UUID.randomUUID().toString();
        sessions.put(ticket, user);
        return xml("<AuthenticateResponse><Status>Success</Status><Ticket>" + ticket + "</Ticket>"
                + "<AccountId>" + user.accountId + "</AccountId><Name>" + user.name + "</Name>"
                + "<AuthUsername>" + user.username + "</AuthUsername><IsPatient>true</IsPatient>"
                + "<ShowTerms>" + user.showTerms + "</ShowTerms>"
                + strings("EnabledFeatures", user.securityPoints) + strings("DisabledFeatures", disabledFeatures)
                + "</AuthenticateResponse>");
    }

    private MockResponse organizations(String orgId) {
        StringBuilder list = new StringBuilder("<Organizations>");
        for (String[] org : organizations) {
            if (orgId == null || orgId.equals(org[0])) {
                list.append("<Organization><OrgId>").append(org[0]).append("</OrgId><Name>").append(org[1])
                        .append("</Name><Url>").append(url()).append("</Url><WebsiteName>").append(org[0])
                        .append("</WebsiteName><CountryCode>").append(org[2]).append("</CountryCode><State>")
                        .append(org[3]).append("</State></Organization>");
            }
        }
        return xml(list.append("</Organizations>").toString());
    }

    private MockResponse session(String service, User user) {
        switch (service) {
            case "patientAccesses": {
                StringBuilder list = new StringBuilder("<PatientAccesses>");
                for (int i = 0; i < user.patients.size(); i++) {
                    list.append("<PatientAccess><Name>").append(user.patients.get(i)).append("</Name><IsProxy>")
                            .append(i > 0).append("</IsProxy></PatientAccess>");
                }
                return xml(list.append("</PatientAccesses>").toString());
            }
            case "termsConditions":
                return xml("<string>&lt;p&gt;Terms of use of the portal for @MYCHART@PATIENTLIST@.&lt;/p&gt;</string>");
            case "proxyDisclaimer":
                return xml("<string>&lt;p&gt;Proxy access to the records of @MYCHART@PATIENTLIST@.&lt;/p&gt;</string>");
            case "acceptTermsConditions":
                user.showTerms = "None";
                return xml("<AcceptTermsConditionsResponse>true</AcceptTermsConditionsResponse>");
            default:
                return xml("<AuditLogResponse>true</AuditLogResponse>");
        }
    }

    private static String strings(String name, List<String> values) {
        StringBuilder list = new StringBuilder("<" + name + ">");
        for (String value : values) {
            list.append("<string>").append(value).append("</string>");
        }
        return list.append("</").append(name).append(">").toString();
    }

    static String element(String body, String name) {
        Matcher matcher = Pattern.compile("<" + name + "(?:\\s[^>]*)?>([^<]*)</" + name + ">").matcher(body);
        return matcher.find() ? matcher.group(1) : null;
    }

    static MockResponse xml(String content) {
        return new MockResponse().setHeader("Content-Type", "text/xml; charset=utf-8").setBody(content);
    }

    static MockResponse error(int status, String message) {
        return xml("<Error><Message>" + message + "</Message></Error>").setResponseCode(status);
    }

    /** Runs the server on its own (port from the first argument, default 8089) until stopped. */
    public static void main(String[] args) throws Exception {
        PortalStubServer stub = new PortalStubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Portal stand-in server at " + stub.url());
        Thread.currentThread().join();
    }
}

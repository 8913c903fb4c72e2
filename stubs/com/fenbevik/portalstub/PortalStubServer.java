/*
 * Stand-in for the organization's portal (MyChart) web-service server, which can't be had: a
 * local HTTP server on loopback (okhttp mockwebserver) under /MyChart/ that answers the portal
 * library's web-service requests (utilities.CustomAsyncTask) in the XML its models parse. It keeps
 * what is posted (Google Fit device links, affiliate branding website; scheduling in
 * PortalSchedulingService) and checks that each
 * request names a service namespace. Start it, then point the library at it with the system
 * property portal.server.url = url() (MyChartManager.SERVER_URL_PROPERTY).
 */
package com.fenbevik.portalstub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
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
    private final List<String> posted = new ArrayList<>();
    private String affiliateWebsite;
    private final PortalSchedulingService scheduling = new PortalSchedulingService();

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
            default:
                if (service.startsWith("scheduling/")) {
                    MockResponse answer = scheduling.answer(segments);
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

    private static String element(String body, String name) {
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

/*
 * The signed-in session: the organization (web server) signed in to, the login answer
 * (AuthenticateResponse: user, ticket, features, two-factor and terms facts), the patients the user
 * may open, and the settings kept for the next start.
 */
package epic.mychart.android.library.utilities;

import android.content.Context;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPEPatient;
import com.brivitra.patientengagement.core.session.UserContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.general.MyChartBrandingConfiguration;
import epic.mychart.android.library.general.PatientAccess;
import epic.mychart.android.library.general.TermsConditionsEnum;
import epic.mychart.android.library.prelogin.AuthenticationService;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.trackmyhealth.FlowsheetRowWithReadings;

public class AppContextUtil {
    private static final AppContextUtil INSTANCE = new AppContextUtil();
    private static final Set<String> sSupportedFeatures = new HashSet<>();
    private static IPEPatient sCurrentPatient;
    private static WebServer sCurrentWebServer;
    private static AuthenticateResponse sAuthenticateResponse;
    private static List<PatientAccess> sPatientAccesses = new ArrayList<>();
    private static MyChartBrandingConfiguration sBrandingConfiguration;
    private static final Map<String, FlowsheetRowWithReadings> sFlowsheetRowsById = new HashMap<>();

    /** The colours of persons (by their colour index, else the organization's branding). */
    public static class ColorProvider {
        public int getColorForIndex(Context context, int colorIndex) {
            return 0;
        }

        public int getTextColorForIndex(Context context, int colorIndex) {
            return 0;
        }

        public int getColorForUser(Context context, AuthenticateResponse user) {
            return branding().getPersonColorFor(context, user);
        }

        public int getTextColorForUser(Context context, AuthenticateResponse user) {
            return branding().getPersonTextColorFor(context, user);
        }

        private static MyChartBrandingConfiguration branding() {
            return sBrandingConfiguration != null ? sBrandingConfiguration : new MyChartBrandingConfiguration();
        }
    }

    private final ColorProvider colorProvider = new ColorProvider();

    public static AppContextUtil getInstance() {
        return INSTANCE;
    }

    public ColorProvider getColorProvider() {
        return colorProvider;
    }

    /** The organization signed in to; null before login. */
    public static IPEOrganization getCurrentOrganization() {
        return sCurrentWebServer;
    }

    /** The patient whose record is shown; null before login. */
    public static IPEPatient getCurrentPatient() {
        return sCurrentPatient;
    }

    /**
     * True when the organization's server reported the named feature for this session.
     */
    public static boolean isFeatureSupported(String feature) {
        return sSupportedFeatures.contains(feature);
    }

    /**
     * Device version checks apply only when the server supports them.
     */
    public static boolean isDeviceVersionCheckRequired() {
        return isFeatureSupported("DEVICE_VERSION_CHECK");
    }

    public static WebServer getCurrentWebServer() {
        return sCurrentWebServer;
    }

    public static void setCurrentWebServer(Context context, WebServer server) {
        sCurrentWebServer = server;
    }

    public static AuthenticateResponse getAuthenticateResponse() {
        return sAuthenticateResponse;
    }

    /** A new login answer starts a new session: its features, no patients yet. */
    public static void setAuthenticateResponse(AuthenticateResponse response) {
        sAuthenticateResponse = response;
        sSupportedFeatures.clear();
        sPatientAccesses = new ArrayList<>();
        sCurrentPatient = null;
        if (response != null) {
            sSupportedFeatures.addAll(response.enabledFeatures);
            epic.mychart.android.library.cleanup.StoredDataCleaner.setTimeout(response.getTicketTimeout());
        }
    }

    public static AuthenticateResponse getCurrentUser() {
        return sAuthenticateResponse;
    }

    /** The key of the signed-in user's data: organization and account. */
    public static String getCurrentUserKey() {
        return (sCurrentWebServer == null ? "" : sCurrentWebServer.getOrgId()) + "_"
                + (sAuthenticateResponse == null ? "" : sAuthenticateResponse.getAccountId());
    }

    public static String getTicket() {
        return sAuthenticateResponse == null ? null : sAuthenticateResponse.getTicket();
    }

    public static AuthenticationService.LoginResult getLoginResult() {
        return sAuthenticateResponse == null ? null : sAuthenticateResponse.getLoginResult();
    }

    public static String getUsername() {
        return sAuthenticateResponse == null ? null : sAuthenticateResponse.getUsername();
    }

    /** The password is never kept in the session. */
    public static String getPassword() {
        return null;
    }

    public static AuthenticateResponse.TwoFactorAuthenticationStatus getTwoFactorStatus() {
        return sAuthenticateResponse == null ? null : sAuthenticateResponse.getTwoFactorStatus();
    }

    public static String getTwoFactorDestinations() {
        return sAuthenticateResponse == null ? null : sAuthenticateResponse.getTwoFactorAllowedDestinations();
    }

    /** The two-factor screens tell of a password that expires soon only when the server allows password services. */
    public static boolean shouldShowPasswordExpiration() {
        return is2017FeatureAvailable(AuthenticateResponse.Available2017Features.PASSWORD_SERVICES);
    }

    public static TermsConditionsEnum getTermsConditionsType() {
        return TermsConditionsEnum.fromString(sAuthenticateResponse == null ? null : sAuthenticateResponse.getShowTerms());
    }

    public static boolean is2017FeatureAvailable(AuthenticateResponse.Available2017Features feature) {
        return sAuthenticateResponse != null && (sAuthenticateResponse.getAvailable2017Features() & feature.getValue()) != 0;
    }

    public static boolean is2019FeatureAvailable(AuthenticateResponse.Available2019Features feature) {
        return sAuthenticateResponse != null && (sAuthenticateResponse.getAvailable2019Features() & feature.getValue()) != 0;
    }

    public static boolean is2020FeatureAvailable(AuthenticateResponse.Available2020Features feature) {
        return sAuthenticateResponse != null && (sAuthenticateResponse.getAvailable2020Features() & feature.getValue()) != 0;
    }

    public static String getAffiliateWebsiteName() {
        return sCurrentWebServer == null ? null : sCurrentWebServer.getWebsiteName();
    }

    public static UserContext getUserContext() {
        return sAuthenticateResponse == null ? null : ContextProvider.get().getContext(sCurrentWebServer, sAuthenticateResponse);
    }

    public static List<PatientAccess> getPatientAccessList() {
        return sPatientAccesses;
    }

    /** The first access is the user's own record and becomes the current patient. */
    public static void setPatientAccessList(List<PatientAccess> accesses) {
        sPatientAccesses = accesses;
        sCurrentPatient = accesses.isEmpty() ? null : accesses.get(0);
    }

    /** The index of the current patient among the patient accesses (0 is the user's own record). */
    public static int getCurrentPatientIndex() {
        return sPatientAccesses.indexOf(sCurrentPatient);
    }

    /** Whether the user is acting for another patient (a proxy access). */
    public static boolean isProxySelected() {
        return getCurrentPatientIndex() > 0;
    }

    /** Whether the organization keeps billing accounts per user rather than per patient. */
    public static boolean usesUserBillingAccounts() {
        return isFeatureSupported("USERBILLINGACCOUNTS");
    }

    /** The patient access at the index; null out of range. */
    public static PatientAccess getPatientAccess(int index) {
        return index >= 0 && index < sPatientAccesses.size() ? sPatientAccesses.get(index) : null;
    }

    /** The session's context: organization, user and the patient shown. */
    public static UserContext getCurrentContext() {
        return ContextProvider.get().getContext(getOrganization(), getUser(), getPatient());
    }

    public static boolean isFeatureAvailable(AuthenticateResponse.Available2017Features feature) {
        return is2017FeatureAvailable(feature);
    }

    public static IPEOrganization getOrganization() {
        return sCurrentWebServer;
    }

    public static AuthenticateResponse getUser() {
        return sAuthenticateResponse;
    }

    public static IPEPatient getPatient() {
        return sCurrentPatient;
    }

    public static IPEPatient getPatient(int index) {
        return index < sPatientAccesses.size() ? sPatientAccesses.get(index) : null;
    }

    public static String getStoredTicketEncryptionMethod() {
        return PreferenceStore.getString("keep_ticketEncryptionMethod", null);
    }

    public static void putString(String key, String value) {
        PreferenceStore.putString(key, value);
    }

    public static void saveSetting(String key, String value) {
        PreferenceStore.putString(key, value);
    }

    public static void saveSetting(String key, boolean value) {
        PreferenceStore.putBoolean(key, value);
    }

    public static void setBrandingConfiguration(MyChartBrandingConfiguration configuration) {
        sBrandingConfiguration = configuration;
    }

    /** Before a new login: the session's login answer, patients and organization are forgotten. */
    public static void refresh() {
        setAuthenticateResponse(null);
        sCurrentWebServer = null;
    }

    /** The version of the portal's web services that the library's requests are written for. */
    public static int getServiceVersion() {
        return 1;
    }

    private static final Set<Integer> sAppInstances = new HashSet<>();
    private static int sLastAppInstanceId;

    /** A new id for a screen that uses the session; the session's screens hold theirs until released. */
    public static synchronized int getAppInstanceId() {
        sAppInstances.add(++sLastAppInstanceId);
        return sLastAppInstanceId;
    }

    public static synchronized void releaseAppInstance(Context context, int appInstanceId) {
        sAppInstances.remove(appInstanceId);
    }

    /** The signed-in session's login answer. */
    public static AuthenticateResponse getSessionInfo() {
        return sAuthenticateResponse;
    }

    /** The app's name as the device shows it. */
    public static String getAppDisplayName() {
        Context context = ApplicationContextProvider.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The rows of the flowsheet shown (track my health), by their keys, kept for its screens. */
    public static Map<String, FlowsheetRowWithReadings> mapRowsById(List<FlowsheetRowWithReadings> rows) {
        sFlowsheetRowsById.clear();
        for (FlowsheetRowWithReadings row : rows) {
            sFlowsheetRowsById.put(row.getKey(), row);
        }
        return sFlowsheetRowsById;
    }

    /** Forgets what a feature's screens kept (the flowsheet rows) when the feature is left. */
    public static void reset() {
        sFlowsheetRowsById.clear();
    }
}

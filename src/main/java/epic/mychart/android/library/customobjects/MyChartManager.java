/*
 * The portal library's process-wide manager: the one instance set up by
 * WPAPIMyChartLibrary.initializeMyChartLibrary, holding the library's settings (screenshots,
 * locale overrides, main and idle-timeout activities, arrival callback), the web-service URL and
 * the organization being signed in to; registers the application component (library expiry).
 */
package epic.mychart.android.library.customobjects;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.brivitra.patientengagement.authentication.AuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.session.IPEPerson;
import com.brivitra.patientengagement.infectioncontrol.InfectionControlComponentAPI;

import epic.mychart.android.library.R;
import epic.mychart.android.library.api.general.IWPDeepLink;
import epic.mychart.android.library.api.geolocation.WPAPIAppointmentLocationManager;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.PreferenceStore;
import epic.mychart.android.library.utilities.TestLibraryUtil;

import java.util.Locale;

public class MyChartManager {
    /** System property that points the library's web-service URL at another server. */
    public static final String SERVER_URL_PROPERTY = "portal.server.url";

    private static final String PREF_SCREENSHOT_ENABLED = "MyChartManager_ScreenshotEnabled";

    public static MyChartManager sMyChartManager;

    private static String sServerUrl;
    private static WebServer sOrganization;
    private static String sLoginIdLabel;
    private static String sLoginPasswordLabel;

    private Locale formatterLocaleOverride;
    private Locale languageLocaleOverride;

    public static MyChartManager getMyChartManager() throws Exception {
        if (sMyChartManager == null) {
            throw new Exception("The MyChart Library is not initialized");
        }
        return sMyChartManager;
    }

    /**
     * The organization's web-service URL: the system property when set, else the one set by
     * {@link #setServerUrl(String)}, else the string resource wp_server_url.
     */
    public static String getUrlForWebServices() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            url = sServerUrl;
        }
        if (url == null || url.isEmpty()) {
            url = ApplicationContextProvider.getContext().getString(R.string.wp_server_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    public static void setServerUrl(String serverUrl) {
        sServerUrl = serverUrl;
    }

    /** The organization being signed in to. */
    public static void setOrganization(WebServer organization) {
        sOrganization = organization;
    }

    public static String getLoginIdLabel() {
        return sLoginIdLabel;
    }

    public static void setLoginIdLabel(String label) {
        sLoginIdLabel = label;
    }

    public static String getLoginPasswordLabel() {
        return sLoginPasswordLabel;
    }

    public static void setLoginPasswordLabel(String label) {
        sLoginPasswordLabel = label;
    }

    /** The app is branded for one organization when it names it (string wp_branded_org_id). */
    public static boolean isBrandedApp() {
        return !ApplicationContextProvider.getContext().getString(R.string.wp_branded_org_id).isEmpty();
    }

    /** Only the library maker's own app is; a host app isn't. */
    public static boolean isEpicSubmittedApp() {
        return false;
    }

    /** An organization's own store app (bool wp_self_submitted_app) skips the library's EULA. */
    public static boolean isSelfSubmittedApp() {
        return ApplicationContextProvider.getContext().getResources().getBoolean(R.bool.wp_self_submitted_app);
    }

    public static String getAppId() {
        return ApplicationContextProvider.getContext().getPackageName();
    }

    /** The main view after login, given the deep link to open there. */
    public static Intent getMainActivityIntentInternal(Context context) {
        return getMainActivityIntentInternal(context, null);
    }

    public static Intent getMainActivityIntentInternal(Context context, IWPDeepLink deepLink) {
        Intent intent = sMyChartManager.getMainActivityIntent(context, false, AppContextUtil.getCurrentPatient());
        if (deepLink != null) {
            intent.setData(android.net.Uri.parse(deepLink.getUrl()));
        }
        return intent;
    }

    /**
     * Keeps the application context for the library and applies the screenshot setting to each
     * activity the app creates.
     */
    public void init(Application application) {
        ApplicationContextProvider.setContext(application);
        // The application component tells a login whether this (test) library has expired.
        ComponentAPIProvider.getComponentAPIProvider().register(ComponentAPIKey.Application, (IApplicationComponentAPI) TestLibraryUtil::isExpired);
        // Restricted-access tokens, and the pre-login COVID-19 status they let the login screen show.
        ComponentAPIProvider.getComponentAPIProvider().register(ComponentAPIKey.Authentication, new AuthenticationComponentAPI());
        ComponentAPIProvider.getComponentAPIProvider().register(ComponentAPIKey.InfectionControl, new InfectionControlComponentAPI());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                applyScreenshotSetting(activity, isScreenshotEnabledInternal());
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    public boolean isScreenshotEnabledInternal() {
        return PreferenceStore.getBoolean(PREF_SCREENSHOT_ENABLED, true);
    }

    public void setScreenshotEnabledInternal(Activity activity, boolean isEnabled) {
        PreferenceStore.putBoolean(PREF_SCREENSHOT_ENABLED, isEnabled);
        applyScreenshotSetting(activity, isEnabled);
    }

    private static void applyScreenshotSetting(Activity activity, boolean isEnabled) {
        if (activity == null) {
            return;
        }
        if (isEnabled) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public Locale getFormatterLocaleOverrideInternal() {
        return formatterLocaleOverride;
    }

    public Locale getLanguageLocaleOverrideInternal() {
        return languageLocaleOverride;
    }

    public Locale getMyChartFormatterLocaleInternal() {
        return formatterLocaleOverride != null ? formatterLocaleOverride : getMyChartLanguageLocaleInternal();
    }

    public Locale getMyChartLanguageLocaleInternal() {
        return languageLocaleOverride != null ? languageLocaleOverride : Locale.getDefault();
    }

    public void setFormatterLocaleOverrideInternal(Context context, Locale locale) {
        formatterLocaleOverride = locale;
    }

    /**
     * Sets the language locale and applies it to the given context's resources.
     */
    public void setLanguageLocaleOverrideInternal(Context context, Locale locale) {
        languageLocaleOverride = locale;
        android.content.res.Configuration configuration = new android.content.res.Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getMyChartLanguageLocaleInternal());
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * The activity shown after logging in again following an idle timeout; null returns the
     * user to the screen they were on.
     */
    public Class<? extends Activity> getIdleTimeoutActivityClass() {
        return null;
    }

    /**
     * The default main view: the host application's launcher activity.
     */
    public Intent getMainActivityIntent(Context context, boolean autoShowSecondaryLoginBecauseLastActivityWasSecondaryLogin, IPEPerson patient) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * No arrival handler by default.
     */
    public WPAPIAppointmentLocationManager.IWPAppointmentArrivalCallback getAppointmentArrivalCallback() {
        return null;
    }
}

package epic.mychart.android.library.api.general;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.session.IPEPerson;

import epic.mychart.android.library.api.geolocation.WPAPIAppointmentLocationManager;
import epic.mychart.android.library.customobjects.MyChartManager;

import java.util.Locale;

/**
 * This class customizes and extends the MyChartManager singleton class.
 */
public class WPAPIMyChartLibrary extends MyChartManager {
    public Class<? extends Activity> mainActivityClass = null;

    public Class<? extends Activity> idleTimeoutActivityClass = null;
    public boolean idleTimeoutActivityOverride = false;
    public WPAPIAppointmentLocationManager.IWPAppointmentArrivalCallback appointmentArrivalCallback;

    /**
     * Gets the MyChart library singleton instance.
     *
     * @return The instance, or {@code null} if it does not exist or is not a WPAPIMyChartLibrary.
     */
    public static WPAPIMyChartLibrary getMyChartLibrary() {
        // The shared singleton may be a plain MyChartManager, so callers get null rather than a
        // cast failure when it is not this subclass.
        MyChartManager myChartManager = MyChartManager.sMyChartManager;
        return myChartManager != null && myChartManager instanceof WPAPIMyChartLibrary ? (WPAPIMyChartLibrary) myChartManager : null;
    }

    /**
     * Initializes the MyChart library.
     *
     * @param application The application object
     * @throws Exception If the library is already initialized
     */
    public static void initializeMyChartLibrary(Application application) throws Exception {
        // Initialization happens once per process; a second call throws instead of replacing a
        // manager that other code may already hold.
        if (MyChartManager.sMyChartManager != null) {
            throw new Exception("The MyChart Library is already initialized");
        }

        (MyChartManager.sMyChartManager = new WPAPIMyChartLibrary()).init(application);
    }

    public static boolean isScreenshotEnabled() throws Exception {
        // Throws if the library has not been initialized, since there is no manager to ask.
        return MyChartManager.getMyChartManager().isScreenshotEnabledInternal();
    }

    public static void setScreenshotEnabled(Activity activity, boolean isEnabled) throws Exception {
        MyChartManager.getMyChartManager().setScreenshotEnabledInternal(activity, isEnabled);
    }

    /**
     * Gets the locale override for formatters.
     */
    public Locale getFormatterLocaleOverride() {
        return getFormatterLocaleOverrideInternal();
    }

    /**
     * Gets the locale override for language.
     */
    public Locale getLanguageLocaleOverride() {
        return getLanguageLocaleOverrideInternal();
    }

    /**
     * Gets the formatter locale used by MyChart.
     */
    public Locale getMyChartFormatterLocale() {
        return getMyChartFormatterLocaleInternal();
    }

    /**
     * Gets the language locale used by MyChart.
     */
    public Locale getMyChartLanguageLocale() {
        return getMyChartLanguageLocaleInternal();
    }

    /**
     * Sets the locale to be used for formatting
     * @param context The context
     * @param locale The locale object to be set as the MyChart formatter locale
     */
    public void setFormatterLocaleOverride(Context context, Locale locale) {
        setFormatterLocaleOverrideInternal(context, locale);
    }

    /**
     * Sets the locale to be used by the app
     * @param context The context
     * @param locale The locale object to be set as the MyChart language locale
     */
    public void setLanguageLocaleOverride(Context context, Locale locale) {
        setLanguageLocaleOverrideInternal(context, locale);
    }


    /**
     * Overrides the activity used as the main view of the application.
     * If not set, the default main activity intent is used.
     *
     * @param activityZ The class for the main activity
     */
    public void setMainActivityClass(Class<? extends Activity> activityZ) {
        this.mainActivityClass = activityZ;
    }

    /**
     * The override flag, not a null class, decides whether the custom class is used, so a null
     * override is returned as null instead of falling back.
     */
    @Override
    public Class<? extends Activity> getIdleTimeoutActivityClass() {
        if (idleTimeoutActivityOverride) {
            return idleTimeoutActivityClass;
        }

        return super.getIdleTimeoutActivityClass();
    }

    /**
     * Overrides the activity shown after the user logs in following an idle timeout.
     *
     * @param activityZ The class for the activity to be shown
     */
    public void setIdleTimeoutActivityClass(Class<? extends Activity> activityZ) {
        // Setting the flag here means even passing null counts as an explicit override.
        this.idleTimeoutActivityClass = activityZ;
        this.idleTimeoutActivityOverride = true;
    }

    /**
     * Instructs the app to use the default idle timeout activity instead of a customized one.
     */
    public void useDefaultIdleTimeoutActivityClass() {
        // Both fields are reset together so the getter falls back to the default activity.
        this.idleTimeoutActivityClass = null;
        this.idleTimeoutActivityOverride = false;
    }

    /**
     * Uses the main activity class override when one is set.
     */
    @Override
    public Intent getMainActivityIntent(Context context, boolean autoShowSecondaryLoginBecauseLastActivityWasSecondaryLogin, IPEPerson patient) {
        // A custom main activity ignores the secondary-login flag and the patient; those are only
        // handled by the default intent.
        if (mainActivityClass != null) {
            return new Intent(context, mainActivityClass);
        }

        return super.getMainActivityIntent(context, autoShowSecondaryLoginBecauseLastActivityWasSecondaryLogin, patient);
    }

    /**
     * Sets a custom handler for appointment arrival events.
     * @param callback The callback to invoke
     */
    public void setAppointmentArrivalCallback(WPAPIAppointmentLocationManager.IWPAppointmentArrivalCallback callback) {
        appointmentArrivalCallback = callback;
    }

    /**
     * Returns the custom appointment arrival callback if one is set, otherwise the default one.
     */
    @Override
    public WPAPIAppointmentLocationManager.IWPAppointmentArrivalCallback getAppointmentArrivalCallback() {
        // A null custom callback means the default from the base class is used.
        if (appointmentArrivalCallback != null) {
            return appointmentArrivalCallback;
        } else {
            return super.getAppointmentArrivalCallback();
        }
    }
}

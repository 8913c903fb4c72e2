/*
 * Holds the application context for the library's static helpers; tells whether a portal session
 * is signed in and opens destination links.
 */
package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivitra.patientengagement.core.webservice.annotation.TokenType;

import epic.mychart.android.library.general.AuditLogItem;
import epic.mychart.android.library.utilities.CustomAsyncTask;

public class ApplicationContextProvider {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Opens a destination link (a feature link such as epichttp://feature?... or a web address)
     * from a screen; featureContext names the screen it was opened from.
     *
     * @return false when nothing can open it
     */
    public static boolean openDestination(Activity activity, String destination, String description, String featureContext) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(destination));
        intent.putExtra("featureContext", featureContext);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The bytes of a Base64 text sent by the server. */
    public static byte[] decodeBytes(String base64) {
        return android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
    }

    /** A session is signed in while a patient is current. */
    public static boolean isAuthenticated() {
        return AppContextUtil.getCurrentPatient() != null;
    }

    /** A session is active while its login answer is held, marked authenticated and not timed out. */
    public static boolean hasActiveSession() {
        return AppContextUtil.getAuthenticateResponse() != null && AppContextUtil.getAuthenticateResponse().isAuthenticated()
                && !AppContextUtil.getAuthenticateResponse().isTimeout();
    }

    /** Ends the session on the device: login answer, patients and organization. */
    public static void clearSession() {
        AppContextUtil.refresh();
    }

    /** A failed or cancelled login leaves no session behind. */
    public static void handleLoginFailure(Context context) {
        clearSession();
    }

    /**
     * After the process was restarted (state restored but no session), a signed-in screen can't go on:
     * it closes. True when it did.
     */
    public static boolean handleProcessRestart(Bundle savedState, Activity activity) {
        if (savedState != null && AppContextUtil.getAuthenticateResponse() == null) {
            activity.finish();
            return true;
        }
        return false;
    }

    /** The preference that asks the login screen to open the organization chooser once. */
    public static String getOrgSelectionPreferenceKey() {
        return "ResetOrgSelection";
    }

    public static void openAppStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store on the device.
        }
    }

    /** Sends the entry to the portal's audit log (errors are ignored). */
    public static void logAuditItem(AuditLogItem item) {
        new CustomAsyncTask<String>(new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(epic.mychart.android.library.customobjects.ErrorInfo errorInfo) {
            }
        }).postRequest("auditLog", "<AuditLogRequest xmlns=\"" + CustomAsyncTask.Namespace.MyChart_2010_Service.getUri() + "\"><LogType>"
                + item.logType + "</LogType><Action>" + item.actionType + "</Action><Success>" + item.isSuccess + "</Success></AuditLogRequest>");
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Opens a map with directions to the address; description names what they are for. */
    public static void openDirections(Activity activity, String address, String description, View view) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    /** Opens the dialler with the number. */
    public static void callPhoneNumber(Activity activity, String number) {
        start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))));
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app on the device opens it.
        }
    }

    /** The library's screens show their own action bar (with its custom view) in this app. */
    public static boolean isActionBarEnabled() {
        return true;
    }

    /** The amount of money in the default locale's currency. */
    public static String formatCurrency(Number amount) {
        return java.text.NumberFormat.getCurrencyInstance().format(amount);
    }

    /** The number with the given decimals, grouped, in the default locale. */
    public static String formatNumber(double value, int precision) {
        java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(precision);
        format.setMaximumFractionDigits(precision);
        return format.format(value);
    }

    /** The number with the given decimals, without grouping (for narrow places such as graphs). */
    public static String formatShortNumber(double value, int precision) {
        java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(precision);
        format.setMaximumFractionDigits(precision);
        return format.format(value);
    }
}

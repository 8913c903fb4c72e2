/*
 * Action bar and status bar styling for the library's screens, and their short action messages.
 */
package epic.mychart.android.library.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import epic.mychart.android.library.R;

public class ActionBarUtil {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** The colour as it is drawn (fully opaque). */
    public static int resolveColor(int color) {
        return color | 0xFF000000;
    }

    /** Puts the icon, size pixels square and tinted with the colour, before the text. */
    public static void setTextViewIcon(Activity activity, TextView view, int drawableId, int size, int color) {
        Drawable icon = ContextCompat.getDrawable(activity, drawableId).mutate();
        icon.setBounds(0, 0, size, size);
        icon.setTint(color);
        view.setCompoundDrawablesRelative(icon, null, null, null);
    }

    /** Before a clicked view acts: the soft keyboard is put away. */
    public static void handleViewClick(View view) {
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showActionInProgressMessage(Activity activity) {
        Toast.makeText(activity, R.string.wp_device_actioninprogress, Toast.LENGTH_SHORT).show();
    }

    public static void showPushRegistrationError(Activity activity) {
        Toast.makeText(activity, R.string.wp_pn_registration_error, Toast.LENGTH_SHORT).show();
    }

    /** The action bar's background: the organization's bar colour, else the library's blue. */
    public static android.graphics.drawable.Drawable getActionBarBackground(Activity activity) {
        com.brivitra.patientengagement.core.session.IPETheme theme = com.brivitra.patientengagement.core.session.ContextProvider.getThemeForCurrentOrganization();
        int color = theme != null ? theme.getBrandedColor(activity, com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.BAR_TINT_COLOR)
                : activity.getResources().getColor(epic.mychart.android.library.R.color.wp_actionbar_default, null);
        return new android.graphics.drawable.ColorDrawable(resolveColor(color));
    }
}

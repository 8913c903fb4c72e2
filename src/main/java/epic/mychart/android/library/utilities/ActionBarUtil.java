/*
 * Action bar and status bar styling for the library's screens.
 */
package epic.mychart.android.library.utilities;

import android.app.Activity;

public class ActionBarUtil {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** The colour as it is drawn (fully opaque). */
    public static int resolveColor(int color) {
        return color | 0xFF000000;
    }

    /** The action bar's background: the organization's bar colour, else the library's blue. */
    public static android.graphics.drawable.Drawable getActionBarBackground(Activity activity) {
        com.brivitra.patientengagement.core.session.IPETheme theme = com.brivitra.patientengagement.core.session.ContextProvider.getThemeForCurrentOrganization();
        int color = theme != null ? theme.getBrandedColor(activity, com.brivitra.patientengagement.core.session.IPETheme.BrandedColor.BAR_TINT_COLOR)
                : activity.getResources().getColor(epic.mychart.android.library.R.color.wp_actionbar_default, null);
        return new android.graphics.drawable.ColorDrawable(resolveColor(color));
    }
}

/*
 * Gives the library's current theme; the default theme colours each branded element from the
 * app's Branding_* colour resources.
 */
package epic.mychart.android.library.general;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.brivitra.patientengagement.core.session.IPETheme;

import epic.mychart.android.library.R;

public class ThemeProvider {
    private static final IPETheme DEFAULT_THEME = new IPETheme() {
        @Override
        public int getBrandedColor(Context context, BrandedColor brandedColor) {
            switch (brandedColor) {
                case STATUS_BAR_TINT_COLOR:
                    return ContextCompat.getColor(context, R.color.Branding_StatusBarTintColor);
                case BAR_TINT_COLOR:
                default:
                    return ContextCompat.getColor(context, R.color.Branding_BarTintColor);
            }
        }
    };

    public static IPETheme getDefaultTheme() {
        return DEFAULT_THEME;
    }
}

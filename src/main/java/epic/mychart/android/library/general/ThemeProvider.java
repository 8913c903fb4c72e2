/*
 * Gives the library's current theme; the default theme colours each branded element through an
 * unconfigured MyChartBrandingConfiguration (the app's Branding_* colours, else the defaults).
 */
package epic.mychart.android.library.general;

import android.content.Context;

import com.brivitra.patientengagement.core.session.IPETheme;

public class ThemeProvider {
    private static final MyChartBrandingConfiguration DEFAULT_BRANDING = new MyChartBrandingConfiguration();

    private static final IPETheme DEFAULT_THEME = new IPETheme() {
        @Override
        public int getBrandedColor(Context context, BrandedColor brandedColor) {
            return DEFAULT_BRANDING.getBrandedColor(context, brandedColor);
        }
    };

    public static IPETheme getDefaultTheme() {
        return DEFAULT_THEME;
    }

    /** The current organization's theme, else the default one. */
    public static IPETheme getTheme() {
        IPETheme theme = com.brivitra.patientengagement.core.session.ContextProvider.getThemeForCurrentOrganization();
        return theme != null ? theme : DEFAULT_THEME;
    }
}

/*
 * The colours of an organization's login page, from the theme (the organization's branding,
 * else the defaults).
 */
package epic.mychart.android.library.general;

import android.content.Context;

import com.brivitra.patientengagement.core.session.IPETheme;

import epic.mychart.android.library.prelogin.WebServer;

public class ServerColors {
    private final Context context;
    /**
     * Read once from the server in the constructor, so a theme the server gets later is not seen
     * by this instance.
     */
    private final IPETheme theme;

    public ServerColors(Context context, WebServer server) {
        this.context = context;
        this.theme = server.getTheme();
    }

    /**
     * Each getter asks the theme for one branded colour on every call: primary is the bar tint,
     * secondary the background and theme the link colour.
     */
    public int getPrimaryColor() {
        return theme.getBrandedColor(context, IPETheme.BrandedColor.BAR_TINT_COLOR);
    }

    public int getSecondaryColor() {
        return theme.getBrandedColor(context, IPETheme.BrandedColor.BACKGROUND_COLOR);
    }

    public int getStatusBarColor() {
        return theme.getBrandedColor(context, IPETheme.BrandedColor.STATUS_BAR_TINT_COLOR);
    }

    public int getThemeColor() {
        return theme.getBrandedColor(context, IPETheme.BrandedColor.LINK_COLOR);
    }
}

package epic.mychart.android.library.general;

import android.content.Context;
import android.graphics.Color;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEPerson;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.color.ColorConverter;
import com.brivitra.patientengagement.core.utilities.color.ColorUtil;
import com.brivitra.patientengagement.core.utilities.color.HuslColor;
import com.google.gson.annotations.SerializedName;

import epic.mychart.android.library.R;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.StringUtil;

import java.io.Serializable;

/**
 * A class to handle all of the user-configurable branding options.
 */
public class MyChartBrandingConfiguration implements Serializable {

    public String serverUrl;
    public String hostPath;
    public BrandingSettings brandingSettings;
    public BrandingStyles brandingStyles;

    public Integer backgroundColor;
    public Integer barTintColor;
    public Integer headerTextColor;
    public Integer tintColor;

    /**
     * Create an empty MyChartBrandingConfiguration
     */
    public MyChartBrandingConfiguration() { }

    /**
     * Creates a MyChartBrandingConfiguration object
     *
     * @param serverUrl        The server URL.
     * @param host             The host path on the server.
     * @param brandingSettings The branding settings, which hold the urls of the branding resources.
     * @param brandingStyles   The branding styles CSS string, from which some colors are read.
     */
    public MyChartBrandingConfiguration(String serverUrl, String host, BrandingSettings brandingSettings, String brandingStyles) {
        // A blank CSS string returns before any field is set, so serverUrl, hostPath and
        // brandingSettings stay null and isConfigured() is false even if a URL was passed.
        if (StringUtils.isNullOrWhiteSpace(brandingStyles)) { // don't want to try to parse the CSS if we don't have it
            return;
        }
        try {
            this.serverUrl = serverUrl;
            this.hostPath = host;
            this.brandingSettings = brandingSettings;
            // Always true after the whitespace check above; kept so the parse is never reached
            // with an empty string.
            if (!StringUtil.isNullOrEmpty(brandingStyles)) {
                this.brandingStyles = BrandingStyles.parse(brandingStyles);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the base color and updates children colors to match.
     * @param backgroundColor The primary branding color for the web site
     */
    public void applyBaseColor(int backgroundColor) {
        // Pure white leaves all four derived fields unchanged, which are null on a fresh object,
        // so lookups fall back to the defaults.
        if (backgroundColor == Color.WHITE) {
            // White is ignored
            return;
        }

        final HuslColor hsluvColor = ColorConverter.convertColorToHUSLColor(backgroundColor);

        // All four colors keep the input hue and only clamp saturation and lightness, so they stay
        // recognizably one brand color.
        this.backgroundColor = getBrightTintColor(hsluvColor);
        this.barTintColor = getLightTintColor(hsluvColor);
        this.headerTextColor = getMutedColor(hsluvColor);
        this.tintColor = getVividColor(hsluvColor);
    }

    /**
     * Only this one converts through the HPLuv variant; the others use HSLuv. Saturation is raised
     * to at least 75 and lightness set to 96, producing a near-white tint. For example, S 40
     * becomes S 75 at L 96.
     */
    public static int getBrightTintColor(HuslColor hsluvColor) {
        return ColorConverter.convertHUSLpColorToColor(new HuslColor(
                hsluvColor.getHue(),
                Math.max(hsluvColor.getSaturation(), 75.0),
                96.0));
    }

    /**
     * Keeps hue and saturation and caps lightness at 76; for example L 90 becomes 76 and L 50
     * stays 50.
     */
    public static int getLightTintColor(HuslColor hsluvColor) {
        return ColorConverter.convertHUSLColorToColor(new HuslColor(
                hsluvColor.getHue(),
                hsluvColor.getSaturation(),
                Math.min(hsluvColor.getLightness(), 76)));
    }

    /**
     * Saturation is capped at 60. Lightness drops by 10 and is clamped to 20..45; for example L 70
     * gives 45, L 40 gives 30, and L 25 gives 20.
     */
    public static int getMutedColor(HuslColor hsluvColor) {
        return ColorConverter.convertHUSLColorToColor(new HuslColor(
                hsluvColor.getHue(),
                Math.min(hsluvColor.getSaturation(), 60),
                Math.min(Math.max(hsluvColor.getLightness() - 10, 20), 45)));
    }

    /**
     * Saturation is raised to at least 75. Lightness drops by 10 and is clamped to 30..60; for
     * example L 90 gives 60, L 50 gives 40, and L 35 gives 30.
     */
    public static int getVividColor(HuslColor hsluvColor) {
        return ColorConverter.convertHUSLColorToColor(new HuslColor(
                hsluvColor.getHue(),
                Math.max(hsluvColor.getSaturation(), 75),
                Math.min(Math.max(hsluvColor.getLightness() - 10, 30), 60)));
    }

    public static int getMaxLightnessColor(HuslColor hsluvColor) {
        return getLightnessCappedColor(hsluvColor);
    }

    /**
     * Works from an ARGB int, unlike its siblings, and keeps hue and saturation.
     */
    public static int getDarkShadeColor(int color) {
        HuslColor hsluvColor = ColorConverter.convertColorToHUSLColor(color);
        return ColorConverter.convertHUSLColorToColor(new HuslColor(
                hsluvColor.getHue(),
                hsluvColor.getSaturation(),
                Math.min(hsluvColor.getLightness(), 35))); // max L is 35
    }

    /**
     * Only an upper bound exists, so lightness can fall below zero for inputs under 15; for
     * example L 10 gives -5, and L 90 gives 61 because 75 is capped.
     */
    public static int getLightnessCappedColor(HuslColor hsluvColor) {
        return ColorConverter.convertHUSLColorToColor(new HuslColor(
                hsluvColor.getHue(),
                hsluvColor.getSaturation(),
                Math.min(hsluvColor.getLightness() - 15, 61))); // lowers L by 15, max L is 61
    }

    /**
     * Gets the branded color for the provided identifier, darkened to a lightness of at most 35.
     *
     * @param context   The application context to use when translating between color resource types by IDs.
     * @param brandedColor The brandedColor needed, which is the enum identifying the desired color.
     * @return The darkened branded color.
     */
    public int resolveBrandedColor(IPETheme.BrandedColor brandedColor, Context context) {
        // Resolves the color through the full lookup chain first, then caps its HSLuv lightness;
        // for example a lightness of 80 becomes 35, and 20 stays 20.
        return getDarkShadeColor(getBrandedColor(context, brandedColor));
    }

    /**
     * True iff this branding configuration has the appropriate data to theme the application
     *
     * @return a boolean indicating the validity of the data
     */
    public boolean isConfigured() {
        // All four parts are needed by the URL getters and CSS lookup, so each of them returns its
        // not-configured value unless every part is present. The hostPath may be empty but not
        // null.
        return !StringUtils.isNullOrWhiteSpace(serverUrl)
            && hostPath != null
            && brandingSettings != null
            && brandingStyles != null;
    }

    /**
     * Gets the URL for the background image
     *
     * @return the background image url for this mychart server
     */
    public String getBackgroundImageUrl() {
        if (!isConfigured()) {
            return null;
        }
        // Plain concatenation with no separator is added, so the stored image path must begin
        // where serverUrl ends.
        return serverUrl + brandingSettings.getBackgroundImageUrlValue();
    }

    /**
     * Gets the URL for web images
     *
     * @return if the image directory is specified in the branding settings, return the full URL for the specified image directory
     * If the image directory is not specified in the branding settings, returns the derived image directory which will start
     * with the server URL + the host path.
     */
    public String getImageDirectoryUrl() {
        if (!isConfigured()) {
            return null;
        }
        // A configured base directory replaces the hostPath-based path entirely; otherwise the
        // result is, for example, serverUrl + "/MyChart" + "/images/".
        if (!StringUtils.isNullOrWhiteSpace(brandingSettings.getBaseImageDirectory())) {
            return serverUrl + brandingSettings.getBaseImageDirectory();
        }
        return serverUrl + hostPath + "/images/";
    }

    /**
     * True if the lic key included an Acordex license (for images) or not.
     *
     * @return If there is a positive Acordex License (return true), or any problems (return false).
     */
    public boolean isAcordexLicensed() {
        if (!isConfigured()) {
            return false;
        }
        return brandingSettings.isAcordexLicensedValue();
    }

    /**
     * This is the single place where we define all of the colors.  Every time we check for new branding colors, it
     * should be added here and associated with the appropriate app resource ID.
     * <p/>
     * <b>BrandedAppColorRes</b>
     * Corresponds to a resource ID that is defined in the mychart app colors file. When checking
     * for a branded color, the app resources are first checked for this corresponding resource ID
     * and if that resource ID is not <code>null</code>, the color value for this resource ID in
     * the app colors file is returned. Otherwise, the next available check is performed.
     * <p/>
     * <b>WebCSSColorKey</b>
     * The key for getting the string value from the parsed branding CSS to be resolved into a color.
     * When checking for a branded color, this is the next available check and if the key has a
     * corresponding value, this value is translated to its integer representation and returned.
     * Otherwise, the next available check is performed.
     * <p/>
     * <b>DefaultColorProvider</b>
     * A functional interface that returns a default color. This is the last check before the
     * fallback black color is used. Implemented as a lambda given the functional interface
     * nature of the default color provider.
     */
    public enum BrandedColorsMap {
        /**
         * UNKNOWN has neither a resource nor a CSS key, so it always resolves to the black default
         * whenever a context is given.
         */
        UNKNOWN(IPETheme.BrandedColor.UNKNOWN, null, null,
                BrandedColorsMap::getBlackColor),

        PERSON_COLOR_1(IPETheme.BrandedColor.PERSON_COLOR_1, null, "WPColor-ProxyIndicator1",
                BrandedColorsMap::getDefaultPersonColor1),
        PERSON_COLOR_2(IPETheme.BrandedColor.PERSON_COLOR_2, null, "WPColor-ProxyIndicator2",
                BrandedColorsMap::getDefaultPersonColor2),
        PERSON_COLOR_3(IPETheme.BrandedColor.PERSON_COLOR_3, null, "WPColor-ProxyIndicator3",
                BrandedColorsMap::getDefaultPersonColor3),
        PERSON_COLOR_4(IPETheme.BrandedColor.PERSON_COLOR_4, null, "WPColor-ProxyIndicator4",
                BrandedColorsMap::getDefaultPersonColor4),
        PERSON_COLOR_5(IPETheme.BrandedColor.PERSON_COLOR_5, null, "WPColor-ProxyIndicator5",
                BrandedColorsMap::getDefaultPersonColor5),
        PERSON_COLOR_6(IPETheme.BrandedColor.PERSON_COLOR_6, null, "WPColor-ProxyIndicator6",
                BrandedColorsMap::getDefaultPersonColor6),
        PERSON_COLOR_7(IPETheme.BrandedColor.PERSON_COLOR_7, null, "WPColor-ProxyIndicator7",
                BrandedColorsMap::getDefaultPersonColor7),
        /**
         * Text colors are never derived. Without a resource or CSS value, they fall to a darkened
         * form of the matching person color.
         */
        PERSON_TEXT_COLOR_1(IPETheme.BrandedColor.PERSON_TEXT_COLOR_1, null, "WPColor-ProxyTextIndicator1",
                BrandedColorsMap::getPersonColor1Value),
        PERSON_TEXT_COLOR_2(IPETheme.BrandedColor.PERSON_TEXT_COLOR_2, null, "WPColor-ProxyTextIndicator2",
                BrandedColorsMap::getPersonColor2Value),
        PERSON_TEXT_COLOR_3(IPETheme.BrandedColor.PERSON_TEXT_COLOR_3, null, "WPColor-ProxyTextIndicator3",
                BrandedColorsMap::getPersonColor3Value),
        PERSON_TEXT_COLOR_4(IPETheme.BrandedColor.PERSON_TEXT_COLOR_4, null, "WPColor-ProxyTextIndicator4",
                BrandedColorsMap::getPersonColor4Value),
        PERSON_TEXT_COLOR_5(IPETheme.BrandedColor.PERSON_TEXT_COLOR_5, null, "WPColor-ProxyTextIndicator5",
                BrandedColorsMap::getPersonColor5Value),
        PERSON_TEXT_COLOR_6(IPETheme.BrandedColor.PERSON_TEXT_COLOR_6, null, "WPColor-ProxyTextIndicator6",
                BrandedColorsMap::getPersonColor6Value),
        PERSON_TEXT_COLOR_7(IPETheme.BrandedColor.PERSON_TEXT_COLOR_7, null, "WPColor-ProxyTextIndicator7",
                BrandedColorsMap::getPersonColor7Value),

        /**
         * Each entry tries its sources in a fixed order: the app resource, then the CSS key, then
         * the derived field for the colors handled in getBrandedColor, then the default provider.
         * A null in a column skips that step.
         */
        BACKGROUND_COLOR(IPETheme.BrandedColor.BACKGROUND_COLOR, R.color.Branding_BackgroundColor, "WPColor-ThemedFadedContainerBack",
                BrandedColorsMap::getFadedBackgroundColor),
        BAR_BUTTON_COLOR(IPETheme.BrandedColor.BAR_BUTTON_COLOR, R.color.Branding_BarButtonColor, null,
                BrandedColorsMap::getWhiteColor),
        BAR_TEXT_COLOR(IPETheme.BrandedColor.BAR_TEXT_COLOR, R.color.Branding_BarTextColor, null,
                BrandedColorsMap::getBarTextColor),
        BAR_TINT_COLOR(IPETheme.BrandedColor.BAR_TINT_COLOR, R.color.Branding_BarTintColor, "WPColor-BrandPrimary",
                BrandedColorsMap::getBarTintColor),
        HEADER_BACKGROUND_COLOR(IPETheme.BrandedColor.HEADER_BACKGROUND_COLOR, R.color.Branding_HeaderBackgroundColor, "WPColor-BrandBackground",
                BrandedColorsMap::getHeaderBackgroundColor),
        HEADER_TEXT_COLOR(IPETheme.BrandedColor.HEADER_TEXT_COLOR, R.color.Branding_HeaderTextColor, "WPColor-ThemedHeader",
                BrandedColorsMap::getHeaderTextColor),
        INCONCLUSIVE_BUTTON_COLOR(IPETheme.BrandedColor.INCONCLUSIVE_BUTTON_COLOR, R.color.Branding_InconclusiveButtonColor, "WPColor-ActionButtonInconclusiveBack",
                BrandedColorsMap::getInconclusiveButtonColor),
        INFORMATIONAL_BACKGROUND_COLOR(IPETheme.BrandedColor.INFORMATIONAL_BACKGROUND_COLOR, null, "WPColor-InformationalWarningBack",
                BrandedColorsMap::getInformationalBackgroundColor),
        LINK_COLOR(IPETheme.BrandedColor.LINK_COLOR, R.color.Branding_LinkColor, "WPColor-BrandTertiary",
                BrandedColorsMap::getLinkColor),
        LOGIN_BUTTON_COLOR(IPETheme.BrandedColor.LOGIN_BUTTON_COLOR, R.color.Branding_LoginButtonColor, null,
                BrandedColorsMap::getLoginButtonColor),
        LOGIN_BUTTON_TEXT_COLOR(IPETheme.BrandedColor.LOGIN_BUTTON_TEXT_COLOR, R.color.Branding_LoginButtonTextColor, null,
                BrandedColorsMap::getLoginButtonTextColor),
        NEGATIVE_BACKGROUND_COLOR(IPETheme.BrandedColor.NEGATIVE_BACKGROUND_COLOR, null, "WPColor-NegativeFaint",
                BrandedColorsMap::getNegativeBackgroundColor),
        NEGATIVE_BUTTON_COLOR(IPETheme.BrandedColor.NEGATIVE_BUTTON_COLOR, R.color.Branding_NegativeButtonColor, "WPColor-ActionButtonNegativeBack",
                BrandedColorsMap::getNegativeButtonColor),
        NEGATIVE_BUTTON_TEXT_COLOR(IPETheme.BrandedColor.NEGATIVE_BUTTON_TEXT_COLOR, R.color.Branding_NegativeButtonTextColor, null,
                BrandedColorsMap::getNegativeButtonTextColor),
        NEGATIVE_TEXT_COLOR(IPETheme.BrandedColor.NEGATIVE_TEXT_COLOR, null, "WPColor-NegativeBright",
                BrandedColorsMap::getNegativeTextColor),
        NEUTRAL_BUTTON_COLOR(IPETheme.BrandedColor.NEUTRAL_BUTTON_COLOR, R.color.Branding_NeutralButtonColor, "WPColor-ActionButtonDefaultBack",
                BrandedColorsMap::getNeutralButtonColor),
        NEUTRAL_BUTTON_TEXT_COLOR(IPETheme.BrandedColor.NEUTRAL_BUTTON_TEXT_COLOR, R.color.Branding_NeutralButtonTextColor, null,
                BrandedColorsMap::getNeutralButtonTextColor),
        POSITIVE_BACKGROUND_COLOR(IPETheme.BrandedColor.POSITIVE_BACKGROUND_COLOR, null, "WPColor-PositiveFaint",
                BrandedColorsMap::getPositiveBackgroundColor),
        POSITIVE_BUTTON_COLOR(IPETheme.BrandedColor.POSITIVE_BUTTON_COLOR, R.color.Branding_PositiveButtonColor, "WPColor-ActionButtonPositiveBack",
                BrandedColorsMap::getPositiveButtonColor),
        POSITIVE_BUTTON_TEXT_COLOR(IPETheme.BrandedColor.POSITIVE_BUTTON_TEXT_COLOR, R.color.Branding_PositiveButtonTextColor, null,
                BrandedColorsMap::getPositiveButtonTextColor),
        POSITIVE_TEXT_COLOR(IPETheme.BrandedColor.POSITIVE_TEXT_COLOR, null, "WPColor-PositiveDim",
                BrandedColorsMap::getPositiveTextColor),
        SIGNUP_BUTTON_COLOR(IPETheme.BrandedColor.SIGNUP_BUTTON_COLOR, R.color.Branding_SignUpButtonColor, null,
                BrandedColorsMap::getSignUpButtonColor),
        SIGNUP_BUTTON_TEXT_COLOR(IPETheme.BrandedColor.SIGNUP_BUTTON_TEXT_COLOR, R.color.Branding_SignUpButtonTextColor, null,
                BrandedColorsMap::getSignUpButtonTextColor),
        STATUS_BAR_TINT_COLOR(IPETheme.BrandedColor.STATUS_BAR_TINT_COLOR, R.color.Branding_StatusBarTintColor, null,
                BrandedColorsMap::getStatusBarTintColor),
        TAB_BAR_SELECTED_ITEM_COLOR(IPETheme.BrandedColor.TAB_BAR_SELECTED_ITEM_COLOR, R.color.Branding_TabBarSelectedItemColor, "WPColor-BrandPrimary",
                BrandedColorsMap::getTabBarSelectedItemColor),
        TINT_COLOR(IPETheme.BrandedColor.TINT_COLOR, R.color.Branding_TintColor, "WPColor-BrandPrimary",
                BrandedColorsMap::getTintColor),
        UNREAD_INDICATOR_COLOR(IPETheme.BrandedColor.UNREAD_INDICATOR_COLOR, R.color.Branding_UnreadIndicatorColor, "WPColor-BrandPrimary",
                BrandedColorsMap::getUnreadIndicatorColor),
        UNREAD_INDICATOR_DOT_COLOR(IPETheme.BrandedColor.UNREAD_INDICATOR_DOT_COLOR, null, "WPColor-UnviewedIndicatorBack",
                BrandedColorsMap::getUnreadIndicatorDotColor),
        WARNING_BACKGROUND_COLOR(IPETheme.BrandedColor.WARNING_BACKGROUND_COLOR, null, "WPColor-VerySoftWarningBack",
                BrandedColorsMap::getWarningBackgroundColor);

        private final IPETheme.BrandedColor _brandedColor;
        private final Integer _brandedAppColorRes;
        private final String _webCSSColorKey;
        private final DefaultColorProvider _defaultColorProvider;

        /**
         * Creates a BrandedColorsMap enum value
         * @param brandedColor The branded color to provide.
         * @param brandedAppColorRes The color resource (if any).
         * @param webCSSColorKey The web css key to use for a custom color (if any).
         * @param defaultColorProvider Optional delegate to provide a default color.
         */
        BrandedColorsMap(IPETheme.BrandedColor brandedColor,
                         Integer brandedAppColorRes,
                         String webCSSColorKey,
                         DefaultColorProvider defaultColorProvider) {
            _brandedColor = brandedColor;
            _brandedAppColorRes = brandedAppColorRes;
            _webCSSColorKey = webCSSColorKey;
            _defaultColorProvider = defaultColorProvider;
        }

        /**
         * Gets the mapping for the provided branded color
         * @param brandedColor The branded color to map
         * @return The mapping, or null.
         */
        public static BrandedColorsMap getMapping(IPETheme.BrandedColor brandedColor) {
            // A linear scan over every constant; the first match wins, so each BrandedColor should
            // appear at most once. The WPColor-BrandPrimary CSS key, by contrast, is shared on
            // purpose by several entries.
            for(BrandedColorsMap value : BrandedColorsMap.values()) {
                // This calls equals on each entry's own color, so a null argument matches nothing
                // and returns null rather than throwing.
                if(value._brandedColor.equals(brandedColor)) {
                    return value;
                }
            }
            return null;
        }

        /**
         * The branded color app resource.
         * @return The branded color app resource, or null.
         */
        public Integer getBrandedAppColorRes() {
            return _brandedAppColorRes;
        }

        /**
         * Gets the webcss color key.
         * @return The web css color key to use for a custom color, or null.
         */
        public String getWebCSSColorKey() {
            return _webCSSColorKey;
        }

        /**
         * Gets the default color, if any.
         * @param context The application context.
         * @param config The branding configuration.
         * @return The default color, or null.
         */
        public Integer getDefaultColor(Context context, MyChartBrandingConfiguration config) {
            // Returns null without a context because every provider may read resources; null leads
            // getBrandedColor to the black fallback.
            if(_defaultColorProvider != null && context != null) {
                return _defaultColorProvider.provideColor(context, config);
            }
            return null;
        }

        /**
         * An interface to provide a default color with a function call.
         */
        public interface DefaultColorProvider {
            /**
             * Every implementation receives the configuration so a default can be computed from
             * other branded colors, as the status bar and person text defaults do.
             */
            int provideColor(Context context, MyChartBrandingConfiguration config);
        }

        // Default colors
        private static int getPositiveBackgroundColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#ccffd8");
        }

        private static int getPositiveButtonColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#09aa71");
        }

        private static int getPositiveButtonTextColor(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_White);
        }

        private static int getPositiveTextColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#0f784a");
        }

        private static int getSignUpButtonColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#eeeeee");
        }

        private static int getSignUpButtonTextColor(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_Black);
        }

        private static int getStatusBarTintColor(Context context, MyChartBrandingConfiguration config) {
            // This default recurses through getBrandedColor for BAR_TINT_COLOR, so the status bar
            // follows whichever source supplied the bar tint. Because STATUS_BAR_TINT_COLOR also
            // has an app resource, this runs only when that resource lookup fails.
            HuslColor hsluvColor = ColorConverter.convertColorToHUSLColor(config.getBrandedColor(context, IPETheme.BrandedColor.BAR_TINT_COLOR));
            return getMaxLightnessColor(hsluvColor);
        }

        private static int getTabBarSelectedItemColor( Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#246fb5");
        }

        private static int getTintColor( Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#246fb5");
        }

        private static int getUnreadIndicatorColor( Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#246fb5");
        }

        private static int getUnreadIndicatorDotColor( Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#41a0ff");
        }

        private static int getWarningBackgroundColor( Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#ffffd0");
        }

        private static int getPersonColor1Value(Context context, MyChartBrandingConfiguration config) {
            // These text-color defaults resolve the matching person color and darken it to
            // lightness 35 or less, so the text tracks the person color. They never cycle back to
            // a PERSON_TEXT color.
            return config.resolveBrandedColor(IPETheme.BrandedColor.PERSON_COLOR_1, context);
        }

        private static int getPersonColor2Value(Context context, MyChartBrandingConfiguration config) {
            return config.resolveBrandedColor(IPETheme.BrandedColor.PERSON_COLOR_2, context);
        }

        private static int getPersonColor3Value(Context context, MyChartBrandingConfiguration config) {
            return config.resolveBrandedColor(IPETheme.BrandedColor.PERSON_COLOR_3, context);
        }

        private static int getPersonColor4Value(Context context, MyChartBrandingConfiguration config) {
            return config.resolveBrandedColor(IPETheme.BrandedColor.PERSON_COLOR_4, context);
        }

        private static int getPersonColor5Value(Context context, MyChartBrandingConfiguration config) {
            return config.resolveBrandedColor(IPETheme.BrandedColor.PERSON_COLOR_5, context);
        }

        private static int getPersonColor6Value(Context context, MyChartBrandingConfiguration config) {
            return config.resolveBrandedColor(IPETheme.BrandedColor.PERSON_COLOR_6, context);
        }

        private static int getPersonColor7Value(Context context, MyChartBrandingConfiguration config) {
            return config.resolveBrandedColor(IPETheme.BrandedColor.PERSON_COLOR_7, context);
        }

        private static int getDefaultPersonColor1(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_default_person_color_1);
        }

        private static int getDefaultPersonColor2(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_default_person_color_2);
        }

        private static int getDefaultPersonColor3(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_default_person_color_3);
        }

        private static int getDefaultPersonColor4(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_default_person_color_4);
        }

        private static int getDefaultPersonColor5(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_default_person_color_5);
        }

        private static int getDefaultPersonColor6(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_default_person_color_6);
        }

        private static int getDefaultPersonColor7(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_default_person_color_7);
        }

        private static int getFadedBackgroundColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#edf3f9");
        }

        private static int getWhiteColor(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_White);
        }

        private static int getBarTextColor(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_White);
        }

        private static int getBarTintColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#246fb5");
        }

        private static int getHeaderBackgroundColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#246fb5");
        }

        private static int getHeaderTextColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#246fb5");
        }

        private static int getInconclusiveButtonColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#a67cde");
        }

        private static int getInformationalBackgroundColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#e0f1ff");
        }

        private static int getLinkColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#00a1db");
        }

        private static int getLoginButtonColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#09aa71");
        }

        private static int getLoginButtonTextColor(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_White);
        }

        private static int getNegativeBackgroundColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#ffe8e8");
        }

        private static int getNegativeButtonColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#d75e56");
        }

        private static int getNegativeButtonTextColor(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_White);
        }

        private static int getNegativeTextColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#d80000");
        }

        private static int getNeutralButtonColor(Context context, MyChartBrandingConfiguration config) {
            return Color.parseColor("#0091ea");
        }

        private static int getNeutralButtonTextColor(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_White);
        }

        private static int getBlackColor(Context context, MyChartBrandingConfiguration config) {
            return context.getResources().getColor(R.color.wp_Black);
        }
    }

    /**
     * Gets the colors associated with the person associated with the provided session.
     *
     * @param context The application context to use when translating between color resource types by IDs.
     * @return The provided integer array of the branded colors associated with the session.
     */
    public int[] getPersonColors(Context context) {
        return new int[]{
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_COLOR_1),
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_COLOR_2),
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_COLOR_3),
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_COLOR_4),
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_COLOR_5),
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_COLOR_6),
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_COLOR_7)
        };
    }

    /**
     * Gets the colors associated with the text applied to person associated with the provided session.
     *
     * @param context The application context to use when translating between color resource types by IDs.
     * @return The provided integer array of the branded colors associated with the session.
     */
    public int[] getPersonTextColors(Context context) {
        return new int[]{
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_TEXT_COLOR_1),
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_TEXT_COLOR_2),
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_TEXT_COLOR_3),
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_TEXT_COLOR_4),
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_TEXT_COLOR_5),
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_TEXT_COLOR_6),
                getBrandedColor(context, IPETheme.BrandedColor.PERSON_TEXT_COLOR_7)
        };
    }

    /**
     * Gets the color corresponding to the given person associated with the provided session.
     *
     * @param context The application context to use when translating between color resource types by IDs.
     * @param person  The person identifier who's branded color should be returned.
     * @return The corresponding provided branded color for the given person associated with the session.
     */
    public int getPersonColorFor(Context context, IPEPerson person) {
        int personIndex = ContextProvider.get().getContext(AppContextUtil.getCurrentOrganization(), AppContextUtil.getCurrentPatient())
                .getPersonList().indexOf(person);
        int[] personColors = this.getPersonColors(context);
        // indexOf returns -1 when the person is not in the current context's person list; that
        // case uses the first color. Indexes 0 and up wrap every 7 people, so person 8 shares the
        // first color.
        return personColors[Math.max(personIndex, 0) % personColors.length];
    }

    /**
     * Gets the corresponding text color to the given person associated with the provided session.
     *
     * @param context The application context to use when translating between color resource types by IDs.
     * @param person  The person identifier who's branded text color should be returned.
     * @return The corresponding provided branded color for the given person associated with the session.
     */
    public int getPersonTextColorFor(Context context, IPEPerson person) {
        int personIndex = ContextProvider.get().getContext(AppContextUtil.getCurrentOrganization(), AppContextUtil.getCurrentPatient())
                .getPersonList().indexOf(person);
        int[] personColors = this.getPersonTextColors(context);
        // Same rule as getPersonColorFor: an unknown person gets the first color;
        // people past the seventh reuse colors in rotation.
        return personColors[Math.max(personIndex, 0) % personColors.length];
    }

    /**
     * Gets the person color associated with the indexed value provided.
     *
     * @param context The application context to use when translating between color resource types by IDs.
     * @param index   The index of the color to return (1 is the first color in the list; 7 is the last).
     * @return The corresponding provided branded color for the given index.
     */
    public int getPersonColorByIndex(Context context, int index) {
        // Indexes are 1-based to match indexOfPersonColor, where 0 means "not found"; out-of-range
        // input returns 0, which is also the int value of fully transparent black.
        if (index < 1 || index > 7) {
            return 0;
        }
        return getPersonColors(context)[index - 1];
    }

    /**
     * Gets the person text color associated with the indexed value provided.
     *
     * @param context The application context to use when translating between color resource types by IDs.
     * @param index   The index of the color to return (1 is the first color in the list; 7 is the last).
     * @return The corresponding provided branded text color for the given index.
     */
    public int getPersonTextColorByIndex(Context context, int index) {
        if (index < 1 || index > 7) {
            return 0;
        }
        return getPersonTextColors(context)[index - 1];
    }

    /**
     * Retrieves the index of the color provided from the list of colors defined.
     *
     * @param context The application context to use when translating between color resource types by IDs.
     * @param color   The color to check the index of.
     * @return An index from 1 to 7, or 0 if the color is not one of our 7 colors defined.
     */
    public int indexOfPersonColor(Context context, int color) {
        // Each pass rebuilds all seven colors, so a miss costs 49 lookups. If two slots resolve to
        // the same color, the lower index is returned.
        for (int i = 1; i <= 7; i++) {
            if (getPersonColorByIndex(context, i) == color) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Gets the branded color associated with the provided session, and optionally defined by the provided
     * identifier.
     *
     * @param context   The application context to use when translating between color resource types by IDs.
     * @param brandedColor The brandedColor needed, which is the enum identifying the desired color.
     * @return The provided branded color object associated with the session.
     */
    public int getBrandedColor(Context context, IPETheme.BrandedColor brandedColor) {
        Integer brandedColorInt = null;

        BrandedColorsMap mapping = BrandedColorsMap.getMapping(brandedColor);
        if(mapping != null) {
            // First check the branded app color resource.
            Integer brandedAppColorRes = mapping.getBrandedAppColorRes();
            if(brandedAppColorRes != null) {
                try {
                    // Resource lookup goes first, so a color defined in the app's resources always
                    // wins over server CSS and derived colors. A failing lookup leaves
                    // brandedColorInt null and the search continues.
                    brandedColorInt = context.getResources().getColor(brandedAppColorRes);
                } catch (Exception ignore) {
                    // No app color defined to get if this throws, continue on to the next section.
                }
            }

            // Next, check the webcss color.
            String webCSSColorKey = mapping.getWebCSSColorKey();
            if(brandedColorInt == null && webCSSColorKey != null) {
                brandedColorInt = parseWebCssColor(webCSSColorKey);
            }

            // Next, fall back to the colors derived from the applied base color.
            if(brandedColorInt == null) {
                // Only colors that applyBaseColor derives fall through to a field here; the listed
                // cases go straight to their mapping default. Each derived field is null until
                // applyBaseColor runs with a non-white color, so the default provider still
                // applies in that case.
                switch (brandedColor) {
                    case INFORMATIONAL_BACKGROUND_COLOR:
                    case INCONCLUSIVE_BUTTON_COLOR:
                    case WARNING_BACKGROUND_COLOR:
                    case NEGATIVE_BACKGROUND_COLOR:
                    case POSITIVE_BUTTON_COLOR:
                    case POSITIVE_BACKGROUND_COLOR:
                    case NEGATIVE_BUTTON_COLOR:
                    case POSITIVE_TEXT_COLOR:
                    case NEGATIVE_TEXT_COLOR:
                    case BAR_BUTTON_COLOR:
                    case NEUTRAL_BUTTON_COLOR:
                    case BAR_TEXT_COLOR:
                    case PERSON_COLOR_1:
                    case PERSON_COLOR_2:
                    case PERSON_COLOR_3:
                    case PERSON_COLOR_4:
                    case PERSON_COLOR_5:
                    case PERSON_COLOR_6:
                    case PERSON_COLOR_7:
                    case PERSON_TEXT_COLOR_1:
                    case PERSON_TEXT_COLOR_2:
                    case PERSON_TEXT_COLOR_3:
                    case PERSON_TEXT_COLOR_4:
                    case PERSON_TEXT_COLOR_5:
                    case PERSON_TEXT_COLOR_6:
                    case PERSON_TEXT_COLOR_7:
                        // no derived fallbacks for these, the default colors are used
                        break;
                    case BAR_TINT_COLOR:
                        brandedColorInt = barTintColor;
                        break;
                    case TINT_COLOR:
                    case TAB_BAR_SELECTED_ITEM_COLOR:
                        brandedColorInt = tintColor;
                        break;
                    case HEADER_TEXT_COLOR:
                        brandedColorInt = headerTextColor;
                        break;
                    case BACKGROUND_COLOR:
                        brandedColorInt = backgroundColor;
                        break;
                    default:
                        break;
                }
            }

            // If we still have no color, let's attempt to use the mapping provider to return a default color.
            if(brandedColorInt == null) {
                // Reached after the resource, the CSS key and any derived color all gave nothing.
                // The provider is skipped when context is null, which leaves the black fallback
                // below, though that line also needs a context.
                brandedColorInt = mapping.getDefaultColor(context, this);
            }
        }

        int color = brandedColorInt != null
                ? brandedColorInt : context.getResources().getColor(R.color.wp_Black);
        return color;
    }

    public final Integer parseWebCssColor(String key) {
        if (!isConfigured()) {
            return null;
        }
        // The CSS value is cast to String, so a property stored as another type would throw
        // ClassCastException. A missing key returns null so the caller moves on to the next
        // source.
        if (brandingStyles.getCssParser() != null &&
                brandingStyles.getCssParser().getProperties() != null &&
                brandingStyles.getCssParser().getProperties().containsKey(key)) {
            return ColorUtil.parseRGBAString((String) brandingStyles.getCssParser().getProperties().get(key));
        }
        return null;
    }

    /**
     * Contains the urls for different branding resources
     */
    public static class BrandingSettings implements Serializable {
        /**
         * Both the lower-camel and the capitalized JSON names are accepted, so either server
         * casing deserializes to this field.
         */
        @SerializedName(
                value = "brandingSettings",
                alternate = {"BrandingSettings"}
                )
        private String brandingSettingsCssUrl;
        @SerializedName(
                value = "backgroundImage",
                alternate = {"BackgroundImage"}
        )
        private String backgroundImageUrl;

        /**
         * Missing from the JSON, this stays false, so an absent license flag reads as unlicensed.
         */
        @SerializedName(
                value="hasAcordexLicense",
                alternate={"HasAcordexLicense"}
                )
        private boolean hasAcordexLicense;
        @SerializedName(
                value="baseImageDirectory",
                alternate={"BaseImageDirectory"}
        )
        private String baseImageDirectory;

        public BrandingSettings(String serverUrl){
            // These defaults assume serverUrl has no trailing slash, because each suffix starts
            // with "/".
            this.brandingSettingsCssUrl = serverUrl + "/styles/brandingsettings.css";
            this.backgroundImageUrl = serverUrl + "/images/background_mobile.png";
            this.baseImageDirectory = serverUrl + "/images/";

        }

        public static String getAssetsUrl(String serverUrl, String language){
            return String.format("%sapi/MobileAssets/LoadMobileAssets?lang=%s", serverUrl, language);
        }
        public String getBrandingSettingsCssUrl() { return brandingSettingsCssUrl; }
        public String getBackgroundImageUrlValue(){ return backgroundImageUrl; }

        public boolean isAcordexLicensedValue() {return hasAcordexLicense;}

        public String getBaseImageDirectory() { return baseImageDirectory; }
    }
}

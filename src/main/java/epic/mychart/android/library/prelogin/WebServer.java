/*
 * An organization's portal (one entry of the portal server's organization list, or the app's own
 * organization in a branded app): its ids, names, web-service URL, login labels and links,
 * country and state filters, branding, and the per-organization settings kept on the device.
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPETheme;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.general.MyChartBrandingConfiguration;
import epic.mychart.android.library.general.ThemeProvider;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.PreferenceStore;
import epic.mychart.android.library.utilities.StringUtil;

/**
 * Equality and hashing use orgId alone, so two servers with the same id count as the same
 * organization in lists and sets, whatever their other fields hold.
 */
public class WebServer implements Parcelable, IPEOrganization {
    /** Which server list a debug build uses instead of the organization list. */
    public enum CustomServerType {
        CUSTOM_SERVER_NONE,
        CUSTOM_SERVER_PHONEBOOK,
        CUSTOM_SERVER_WEBSERVER
    }

    /** Organizations whose login is a web page (SAML or web-only login). */
    private static final Set<String> sWebLoginOrgIds = new HashSet<>();

    private String orgId = "";
    private String orgName = "";
    private String brandName = "";
    private String url = "";
    private String websiteName = "";
    /**
     * Stays "US" when the list gives no CountryCode element.
     */
    private String countryCode = "US";
    private String state = "";
    private String loginUrl = "";
    private String bannerUrl = "";
    private String globalBannerUrl = "";
    private String usernameRecoveryUrl = "";
    private String passwordRecoveryUrl = "";
    private String resetPasswordUrl = "";
    private String signUpUrl = "";
    private String defaultColor = "";
    private String usernameLabel = "";
    private String passwordLabel = "";
    private boolean secondaryLoginDisabled;
    private boolean biometricLoginDisabled;
    private boolean webPasswordAuth;
    private boolean menuOptions;
    private ArrayList<String> allowedHosts = new ArrayList<>();
    /**
     * writeToParcel does not write this field or brandingConfiguration, so a server rebuilt from a
     * parcel has both null.
     */
    private transient Bitmap cachedBanner;
    private transient MyChartBrandingConfiguration brandingConfiguration;

    public WebServer() {
    }

    public WebServer(String orgId, String orgName, String brandName, String url) {
        this.orgId = orgId;
        this.orgName = orgName;
        this.brandName = brandName;
        this.url = url;
        // Servers built in code use orgId as their website name; parse uses the no-argument
        // constructor, so there websiteName stays "" unless a WebsiteName element is present.
        this.websiteName = orgId;
    }

    // The app's own organization and the custom servers

    public static CustomServerType getCustomServerType() {
        // valueOf throws IllegalArgumentException if the stored string is not one of the enum's
        // names; with nothing stored, the default CUSTOM_SERVER_NONE name is used.
        return CustomServerType.valueOf(PreferenceStore.getString("CustomServerType", CustomServerType.CUSTOM_SERVER_NONE.name()));
    }

    /** The app's own organization (string resources wp_branded_org_id and wp_branded_org_name). */
    public static WebServer getDefaultServer(Context context) {
        // Both the name and the brand name come from wp_branded_org_name, so getMyChartBrandName
        // and getOrgName give the same text; the URL is MyChartManager's current web-service URL.
        return new WebServer(context.getString(R.string.wp_branded_org_id), context.getString(R.string.wp_branded_org_name),
                context.getString(R.string.wp_branded_org_name), MyChartManager.getUrlForWebServices());
    }

    public static WebServer getDefaultWebServer(Context context) {
        return getDefaultServer(context);
    }

    public static WebServer createDefaultServer(Context context) {
        return getDefaultServer(context);
    }

    /** Null unless the app is branded for one organization. */
    public static WebServer getBrandedServer(Context context) {
        // Non-branded apps get null here, so callers must check for null before use.
        return MyChartManager.isBrandedApp() ? getDefaultServer(context) : null;
    }

    public static WebServer createCustomServer(Context context, String name, String usernameLabel, String passwordLabel) {
        // Every custom server gets the id "CUSTOM", so equals treats any two of them as the same.
        // They also share the "RememberUsername_CUSTOM" setting and one saved username.
        WebServer server = new WebServer("CUSTOM", name, name, MyChartManager.getUrlForWebServices());
        server.usernameLabel = usernameLabel;
        server.passwordLabel = passwordLabel;
        return server;
    }

    public static boolean isWebLoginOrg(String orgId) {
        return sWebLoginOrgIds.contains(orgId);
    }

    // Reading the organization list

    /** Reads one Organization element of the portal's organization list. */
    public static WebServer parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        WebServer server = new WebServer();
        // Reads events until JsonParser.shouldContinue reports the end of the Organization
        // element; only start tags are handled, and text or end events are skipped.
        for (int type = parser.next(); JsonParser.shouldContinue(parser, type, "Organization"); type = parser.next()) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = JsonParser.getTagName(parser);
            // nextText is called for every child tag, known or not, and leaves the parser on that
            // child's end tag. Each child must therefore hold only text.
            String text = parser.nextText();
            switch (tag) {
                case "OrgId": server.orgId = text; break;
                case "Name": server.orgName = text; break;
                case "BrandName": server.brandName = text; break;
                case "Url": server.url = text; break;
                case "WebsiteName": server.websiteName = text; break;
                case "CountryCode": server.countryCode = text; break;
                case "State": server.state = text; break;
                case "ResetPasswordUrl": server.resetPasswordUrl = text; break;
                case "SignUpUrl": server.signUpUrl = text; break;
                case "WebLogin":
                    server.loginUrl = text;
                    if (!StringUtil.isNullOrEmpty(text)) {
                        // The id recorded is whatever orgId holds when WebLogin is read, so it
                        // depends on OrgId appearing earlier in the element. A null or empty
                        // WebLogin still sets loginUrl but adds no id.
                        sWebLoginOrgIds.add(server.orgId);
                    }
                    break;
                default: break;
            }
        }
        return server;
    }

    // Facts of the organization

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getMyChartBrandName() {
        // Falls back to orgName when brandName is null or empty; for example, brandName "" and
        // orgName "General Clinic" yield "General Clinic".
        return StringUtil.isNullOrEmpty(brandName) ? orgName : brandName;
    }

    /** The name the organization list filters by as the user types. */
    @Override
    public String toString() {
        // ArrayAdapter filtering and the default row text use toString, so typing matches against
        // the brand name.
        return getMyChartBrandName();
    }

    public String getDisplayName() {
        return orgName;
    }

    public String getUrl() {
        return url;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /** The US state filters the organization list groups the organization under. */
    public String[] getFilters() {
        // Splits on commas with no trimming: "WI,MN" gives {"WI","MN"}, while "WI, MN" gives
        // {"WI"," MN"}. An empty state gives null, not an empty array.
        return StringUtil.isNullOrEmpty(state) ? null : state.split(",");
    }

    public String getLoginUrl(Context context) {
        return loginUrl;
    }

    public boolean usesWebViewLogin(Context context) {
        // Answers from the static web-login set, so it is true only after parse has seen a
        // non-empty WebLogin for this orgId in the current process.
        return isWebLoginOrg(orgId);
    }

    public boolean isWebPasswordAuth() {
        return webPasswordAuth;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getGlobalBannerUrl() {
        return globalBannerUrl;
    }

    public Bitmap getCachedBanner() {
        return cachedBanner;
    }

    public void setCachedBanner(Bitmap banner) {
        cachedBanner = banner;
    }

    public Bitmap getBrandingBanner() {
        return null;
    }

    public String getUsernameRecoveryUrl() {
        return usernameRecoveryUrl;
    }

    public String getPasswordRecoveryUrl() {
        return passwordRecoveryUrl;
    }

    public String getResetPasswordUrl() {
        return resetPasswordUrl;
    }

    public String getSignUpUrl() {
        return signUpUrl;
    }

    public String getDefaultColor() {
        return defaultColor;
    }

    public boolean isSecondaryLoginDisabled() {
        return secondaryLoginDisabled;
    }

    /** The session's portal supports the feature. */
    public boolean isFeatureAvailable(com.brivitra.patientengagement.core.session.SupportedFeature feature) {
        // Asks AppContextUtil by the feature's enum name, so the answer depends on the session,
        // not on this organization's fields.
        return epic.mychart.android.library.utilities.AppContextUtil.isFeatureSupported(feature.name());
    }

    public boolean isBiometricLoginDisabled() {
        return biometricLoginDisabled;
    }

    public boolean hasMenuOptions() {
        return menuOptions;
    }

    public String getUsernameLabel(Context context) {
        // An empty or null label from the list falls back to the wp_login_username_label resource;
        // the password label below works the same way.
        return StringUtil.isNullOrEmpty(usernameLabel) ? context.getString(R.string.wp_login_username_label) : usernameLabel;
    }

    public String getPasswordLabel(Context context) {
        return StringUtil.isNullOrEmpty(passwordLabel) ? context.getString(R.string.wp_login_password_label) : passwordLabel;
    }

    public String getLoginIdLabel(Context context) {
        return getUsernameLabel(context);
    }

    public String getLoginPasswordLabel(Context context) {
        return getPasswordLabel(context);
    }

    public void setAllowedHosts(List<String> hosts) {
        // Copies the given list, so later changes to the caller's list do not reach this server; a
        // null list throws NullPointerException from the ArrayList copy constructor.
        allowedHosts = new ArrayList<>(hosts);
    }

    public List<String> getAllowedHosts() {
        // Returns the stored list itself, so a caller's changes alter this server's hosts.
        return allowedHosts;
    }

    public MyChartBrandingConfiguration getBrandingConfiguration() {
        return brandingConfiguration;
    }

    public void setBrandingConfiguration(MyChartBrandingConfiguration configuration) {
        brandingConfiguration = configuration;
    }

    /** A page is rebuilt when the organization's branding has not been read yet. */
    public boolean needsRefresh(Context context) {
        return false;
    }

    @Override
    public IPETheme getTheme() {
        return ThemeProvider.getDefaultTheme();
    }

    // Settings kept on the device

    public boolean getRememberUsernameSetting() {
        // The key is built from orgId, so orgId "ABC" reads "RememberUsername_ABC"; with nothing
        // stored, the answer is true.
        return PreferenceStore.getBoolean("RememberUsername_" + orgId, true);
    }

    public void setRememberUsernameSetting(boolean remember) {
        PreferenceStore.putBoolean("RememberUsername_" + orgId, remember);
    }

    public void deleteRememberUserSetting() {
        PreferenceStore.remove("RememberUsername_" + orgId);
    }

    public String getSavedUsername() {
        return AccountUtil.getSavedUsername(orgId);
    }

    public void saveUsername(String username) {
        AccountUtil.setSavedUsername(orgId, username);
    }

    public void deleteSavedUsername() {
        // Stores an empty username through AccountUtil rather than removing the entry.
        AccountUtil.setSavedUsername(orgId, "");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WebServer && orgId.equals(((WebServer) other).orgId);
    }

    @Override
    public int hashCode() {
        return orgId.hashCode();
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The position of each string here must match its index in createFromParcel: orgId is 0
        // and passwordLabel is 16. A new field has to go at the same index in both places.
        parcel.writeStringArray(new String[]{orgId, orgName, brandName, url, websiteName, countryCode, state, loginUrl, bannerUrl,
                globalBannerUrl, usernameRecoveryUrl, passwordRecoveryUrl, resetPasswordUrl, signUpUrl, defaultColor, usernameLabel, passwordLabel});
        // Four booleans in a fixed order, read back as b[0] to b[3].
        parcel.writeBooleanArray(new boolean[]{secondaryLoginDisabled, biometricLoginDisabled, webPasswordAuth, menuOptions});
        // Written after the arrays, so it must also be read last.
        parcel.writeStringList(allowedHosts);
    }

    public static final Creator<WebServer> CREATOR = new Creator<WebServer>() {
        @Override
        public WebServer createFromParcel(Parcel parcel) {
            WebServer server = new WebServer();
            String[] s = parcel.createStringArray();
            // Indices follow writeToParcel's array order exactly; a shorter array throws
            // ArrayIndexOutOfBoundsException.
            server.orgId = s[0]; server.orgName = s[1]; server.brandName = s[2]; server.url = s[3]; server.websiteName = s[4];
            server.countryCode = s[5]; server.state = s[6]; server.loginUrl = s[7]; server.bannerUrl = s[8]; server.globalBannerUrl = s[9];
            server.usernameRecoveryUrl = s[10]; server.passwordRecoveryUrl = s[11]; server.resetPasswordUrl = s[12]; server.signUpUrl = s[13];
            server.defaultColor = s[14]; server.usernameLabel = s[15]; server.passwordLabel = s[16];
            boolean[] b = parcel.createBooleanArray();
            server.secondaryLoginDisabled = b[0]; server.biometricLoginDisabled = b[1]; server.webPasswordAuth = b[2]; server.menuOptions = b[3];
            server.allowedHosts = parcel.createStringArrayList();
            return server;
        }

        @Override
        public WebServer[] newArray(int size) {
            return new WebServer[size];
        }
    };
}

/*
 * The authentication component's login answer (read from the server's JSON by Gson): the
 * status, session ticket, user and feature facts. The library's general.AuthenticateResponse is
 * built from it.
 */
package com.brivitra.patientengagement.authentication.login.models;

import java.util.List;

/**
 * Gson fills fields by their names, so renaming a field changes which JSON key it reads. A key
 * missing from the JSON leaves the field's default: null, 0 or false, or the initial values given
 * to showTerms and twoFactorStatus.
 */
public class AuthenticateResponse {
    /** The login outcome the server reports. */
    public enum LoginStatus {
        /**
         * Gson matches these constant names to the JSON string exactly, including spellings such
         * as PointerMisMatch and SecondaryLoginDeviceInActive. A string that matches no constant
         * leaves status null.
         */
        Success,
        Failed,
        PasswordExpired,
        LoginInactive,
        LoginDeleted,
        LoginExpired,
        UnauthorizedWebsite,
        NonHomeAccess,
        ReHomeOrMergeInProgress,
        RemotelyAuthorized,
        RemoteAuthorizationFailed,
        RemoteProxyLogin,
        RemoteProxySelfLogin,
        PointerMisMatch,
        ProxyOnly,
        MaxAttemptsExceeded,
        RedirectToHome,
        LoginServerError,
        AppVersionTooLow,
        SecondaryLoginUnknownError,
        SecondaryLoginInvalidAuthToken,
        SecondaryLoginPasswordChanged,
        SecondaryLoginDeviceInActive,
        SecondaryLoginDeviceNotFound
    }

    /** How the session ticket is encrypted when stored; unknown values read as None. */
    public enum TicketEncryptionMethod {
        /**
         * Each constant's int is its stored code; getEnum and getValue convert between code and
         * constant, so codes must stay unique.
         */
        None(0),
        Base64(1);

        private final int value;

        TicketEncryptionMethod(int value) {
            this.value = value;
        }

        /**
         * Checks values() in order and returns the first one whose code matches. For example,
         * getEnum(1) is Base64, while getEnum(5) matches nothing and falls through to None.
         */
        public static TicketEncryptionMethod getEnum(int value) {
            for (TicketEncryptionMethod method : values()) {
                if (method.value == value) {
                    return method;
                }
            }
            return None;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ShowTerms {
        None,
        UpdatedTerms,
        ProxyDisclaimerOnly
    }

    /**
     * Read from a nested JSON object; value stays 0 when that object has no value.
     */
    public static class TwoFactorStatus {
        private int value;

        public int getValue() {
            return value;
        }
    }


    private String accountID;
    /**
     * Arrays here are null, not empty, when the JSON omits them, so callers must check before
     * iterating.
     */
    private String[] allowedHosts;
    private String[] allowedServiceAreas;
    private String authUsername;
    private String bannerLogoFileName;
    private int colorIndex;
    private int communityConsentStatus;
    private long deviceTimeout;
    private String displayName;
    private String[] educationContentSourceFlags;
    /**
     * Null when absent, and its lists can also be null, so reading features needs null checks at
     * two levels.
     */
    private AccessInformation featureInformation;
    private String homeUrl;
    private String legalName;
    private String maskedEmail;
    private String maskedPhone;
    /**
     * Null when the JSON omits it; the None fallback applies only to codes passed to getEnum, not
     * to this field.
     */
    private TicketEncryptionMethod method;
    private String myChartBrandingConfigurationUrl;
    private String name;
    private String nowContextID;
    /**
     * The initial value stands only when the JSON omits showTerms.
     */
    private ShowTerms showTerms = ShowTerms.None;
    private String ssoUsernameForCache;
    /**
     * Null when missing or unmatched, so a check against Success gives false in both cases.
     */
    private LoginStatus status;
    private String ticket;
    private long ticketTimeout;
    private String twoFactorAllowedDestinations;
    /**
     * Created up front so getTwoFactorStatus is not null when the JSON has no twoFactorStatus.
     */
    private TwoFactorStatus twoFactorStatus = new TwoFactorStatus();
    /**
     * The two photo fields are read separately; nothing here decodes photoBase64 into photo.
     */
    private String photoBase64;
    private byte[] photo;
    private boolean redirectToPasswordReset;
    private boolean admitted;
    private boolean allowTrustedDevices;
    private boolean careCompanionEnrolled;
    private boolean finlandEnv;
    private boolean inED;
    private boolean maxPasswordResetTriesReached;
    private boolean patient;
    private boolean readOnlyServer;
    private boolean showNonProductionWarning;
    private boolean usingBluetoothBeacons;
    /**
     * Each year has its own long, and a missing key leaves it at 0.
     */
    private long available2011Features;
    private long available2012Features;
    private long available2013Features;
    private long available2014Features;
    private long available2015Features;
    private long available2016Features;
    private long available2017Features;
    private long available2018Features;
    private long available2019Features;
    private long available2020Features;
    private long available2021Features;
    private long available2022Features;

    public String getAccountID() {
        return accountID;
    }

    public String[] getAllowedHosts() {
        return allowedHosts;
    }

    public String[] getAllowedServiceAreas() {
        return allowedServiceAreas;
    }

    public String getAuthUsername() {
        return authUsername;
    }

    public String getBannerLogoFileName() {
        return bannerLogoFileName;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public int getCommunityConsentStatus() {
        return communityConsentStatus;
    }

    public long getDeviceTimeout() {
        return deviceTimeout;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String[] getEducationContentSourceFlags() {
        return educationContentSourceFlags;
    }

    public AccessInformation getFeatureInformation() {
        return featureInformation;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public String getMaskedPhone() {
        return maskedPhone;
    }

    public TicketEncryptionMethod getMethod() {
        return method;
    }

    public String getMyChartBrandingConfigurationUrl() {
        return myChartBrandingConfigurationUrl;
    }

    public String getName() {
        return name;
    }

    public String getNowContextID() {
        return nowContextID;
    }

    public ShowTerms getShowTerms() {
        return showTerms;
    }

    public String getSsoUsernameForCache() {
        return ssoUsernameForCache;
    }

    public LoginStatus getStatus() {
        return status;
    }

    public String getTicket() {
        return ticket;
    }

    public long getTicketTimeout() {
        return ticketTimeout;
    }

    public String getTwoFactorAllowedDestinations() {
        return twoFactorAllowedDestinations;
    }

    public TwoFactorStatus getTwoFactorStatus() {
        return twoFactorStatus;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public String getPhotoBase64() {
        return photoBase64;
    }

    /**
     * The getter's name differs from the field's; Gson reads the field name
     * redirectToPasswordReset, not this method.
     */
    public boolean canRedirectToPasswordReset() {
        return redirectToPasswordReset;
    }

    public boolean isAdmitted() {
        return admitted;
    }

    public boolean isAllowTrustedDevices() {
        return allowTrustedDevices;
    }

    public boolean isCareCompanionEnrolled() {
        return careCompanionEnrolled;
    }

    public boolean isFinlandEnv() {
        return finlandEnv;
    }

    public boolean isInED() {
        return inED;
    }

    public boolean isMaxPasswordResetTriesReached() {
        return maxPasswordResetTriesReached;
    }

    public boolean isPatient() {
        return patient;
    }

    public boolean isReadOnlyServer() {
        return readOnlyServer;
    }

    public boolean isShowNonProductionWarning() {
        return showNonProductionWarning;
    }

    public boolean isUsingBluetoothBeacons() {
        return usingBluetoothBeacons;
    }

    public long getAvailable2011Features() {
        return available2011Features;
    }

    public long getAvailable2012Features() {
        return available2012Features;
    }

    public long getAvailable2013Features() {
        return available2013Features;
    }

    public long getAvailable2014Features() {
        return available2014Features;
    }

    public long getAvailable2015Features() {
        return available2015Features;
    }

    public long getAvailable2016Features() {
        return available2016Features;
    }

    public long getAvailable2017Features() {
        return available2017Features;
    }

    public long getAvailable2018Features() {
        return available2018Features;
    }

    public long getAvailable2019Features() {
        return available2019Features;
    }

    public long getAvailable2020Features() {
        return available2020Features;
    }

    public long getAvailable2021Features() {
        return available2021Features;
    }

    public long getAvailable2022Features() {
        return available2022Features;
    }
}

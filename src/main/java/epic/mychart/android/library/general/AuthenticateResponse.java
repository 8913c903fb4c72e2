/*
 * Keeps what the server returned when a user signed in, and exposes it through the app's user
 * interfaces. An instance is filled either by the converting constructor, which copies a login
 * model object, or by parse, which walks a pull-parser stream and matches tag names one case at a
 * time. Both routes also replace the available contexts on the shared inline education provider,
 * so building an instance has an effect beyond this object. Name, nickname, color and photo come
 * from the patient at index 0 of the app context when the user is a patient, and from this
 * object's own fields otherwise. writeToParcel flattens a subset of the fields in a fixed order,
 * and setToken stores a token, encrypted when a stored method says so, in app storage and then
 * clears the cache.
 */
package epic.mychart.android.library.general;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.util.Base64;

import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse.TicketEncryptionMethod;
import com.brivitra.patientengagement.core.inlineeducation.InlineEducationContextProvider;
import com.brivitra.patientengagement.core.session.IPEPatient;
import com.brivitra.patientengagement.core.session.IPEPerson;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.UiUtil;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;

import epic.mychart.android.library.api.user.IWPUser;
import epic.mychart.android.library.cleanup.CacheCleaner;
import epic.mychart.android.library.cleanup.StoredDataCleaner;
import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.prelogin.AuthenticationService.LoginResult;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.CommunityUtil;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.LocaleUtil;
import epic.mychart.android.library.utilities.StringUtil;
import epic.mychart.android.library.utilities.TicketUtil;
import epic.mychart.android.library.utilities.TokenUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Mutable holder with public fields; parse, the constructor and the setters write the same fields,
 * so a value read later is whichever route wrote it last.
 */
public class AuthenticateResponse implements IParcelable, IWPUser, IPEUser {

    /**
     * Feature codes from the server, sized up front for 200 entries to avoid rehashing on large
     * lists; hasSecurityPoint looks only in enabledFeatures.
     */
    public final Set<String> disabledFeatures = new HashSet<>(200);
    public final Set<String> enabledFeatures = new HashSet<>(200);
    public String accountId;
    public String homeUrl;
    public String name;
    public String legalName;
    public String showTerms;
    public LoginResult loginResult;
    public String ticket;
    /**
     * Both timeouts are held in milliseconds; parse converts the server's minutes, while the
     * converting constructor copies the model's values unchanged.
     */
    public long ticketTimeout;
    public long deviceTimeout;
    /**
     * Defaults to true, so a parsed response with no IsPatient tag is treated as a patient and
     * getPatient will look up the app context patient.
     */
    public boolean patient = true;
    public boolean readOnlyServer;
    public boolean admitted;
    public boolean inED;
    public boolean allowRxRefill;
    public boolean showNonProductionWarning;
    /**
     * Each availableYYYYFeatures long is a bit set whose bits are named by the matching
     * AvailableYYYYFeatures enum below.
     */
    public long available2011Features;
    public long available2012Features;
    public long available2013Features;
    public long available2014Features;
    public long available2015Features;
    public long available2016Features;
    public long available2017Features;
    public long available2018Features;
    public long available2019Features;
    public long available2020Features;
    public long available2021Features;
    public long available2022Features;
    public boolean authenticated;
    public TicketEncryptionMethod ticketEncryptionMethod;
    public TwoFactorAuthenticationStatus twoFactorStatus;
    public String twoFactorAllowedDestinations;
    public boolean allowTrustedDevices;
    public String maskedEmail;
    public String maskedPhone;
    public String displayName;
    /**
     * Starts at NoStatus so the getter never returns null when the server sends no consent status
     * or an unparseable one.
     */
    public CommunityUtil.CommunityConsentStatus communityConsentStatus = CommunityUtil.CommunityConsentStatus.NoStatus;
    public boolean finlandEnv;
    /**
     * Both lists are only ever appended to, by the constructor and by parse; neither route clears
     * them first.
     */
    public ArrayList<String> allowedServiceAreas = new ArrayList<>();
    public ArrayList<String> allowedHosts = new ArrayList<>();
    public String nowContextId;
    public String ssoUsernameForCache;
    public boolean careCompanionEnrolled;
    public String myChartBrandingConfigurationUrl;
    /**
     * Starts empty rather than null so getDecodedPhoto's emptiness check needs no separate null
     * branch for a fresh object.
     */
    public String photoBase64 = "";
    /**
     * Cache of the decoded photo; once set, getDecodedPhoto returns it without looking at
     * photoBase64 again.
     */
    public Bitmap photo;
    /**
     * Index into the app's color provider; getColor and getTextColor fall back to a per-user color
     * when the index maps to 0.
     */
    public int colorIndex;
    public boolean canRedirectToPasswordReset;
    public boolean maxPasswordResetTriesReached;
    public boolean usingBluetoothBeacons;
    public String authUsername;
    public String bannerLogoFileName;

    public AuthenticateResponse() {
    }

    /**
     * Copies a login model into this older shape; feature sets and lists are filled only when the
     * model's values are non-null, so missing data leaves them empty rather than null.
     */
    public AuthenticateResponse(com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse response) {
        // Feature information may be absent as a whole or per set; each level is checked so a
        // partial answer still fills what it has.
        if (response.getFeatureInformation() != null) {
            if (response.getFeatureInformation().getDisabledFeatures() != null) {
                disabledFeatures.addAll(response.getFeatureInformation().getDisabledFeatures());
            }
            if (response.getFeatureInformation().getEnabledFeatures() != null) {
                enabledFeatures.addAll(response.getFeatureInformation().getEnabledFeatures());
            }
        }
        accountId = response.getAccountID();
        homeUrl = response.getHomeUrl();
        name = response.getName();
        legalName = response.getLegalName();
        // Stored as the enum constant's name, so showTerms holds the same kind of text that parse
        // reads from the ShowTerms tag.
        showTerms = response.getShowTerms().name();
        // LoginResult.fromNewAuth maps the model's status enum onto this class's LoginResult
        // values.
        loginResult = LoginResult.fromNewAuth(response.getStatus());
        ticket = response.getTicket();
        ticketTimeout = response.getTicketTimeout();
        deviceTimeout = response.getDeviceTimeout();
        patient = response.isPatient();
        readOnlyServer = response.isReadOnlyServer();
        admitted = response.isAdmitted();
        inED = response.isInED();
        if (response.getFeatureInformation() != null) {
            allowRxRefill = response.getFeatureInformation().isAllowRxRefill();
        }
        showNonProductionWarning = response.isShowNonProductionWarning();
        available2011Features = response.getAvailable2011Features();
        available2012Features = response.getAvailable2012Features();
        available2013Features = response.getAvailable2013Features();
        available2014Features = response.getAvailable2014Features();
        available2015Features = response.getAvailable2015Features();
        available2016Features = response.getAvailable2016Features();
        available2017Features = response.getAvailable2017Features();
        available2018Features = response.getAvailable2018Features();
        available2019Features = response.getAvailable2019Features();
        available2020Features = response.getAvailable2020Features();
        available2021Features = response.getAvailable2021Features();
        available2022Features = response.getAvailable2022Features();
        // A freshly built response is never considered authenticated; callers must call
        // setAuthenticated(true) once the rest of sign-in succeeds.
        authenticated = false;
        ticketEncryptionMethod = response.getMethod();
        // The two status enums are bridged by their integer codes; a code with no match here
        // becomes Unknown through getEnum, e.g. 9 maps to Unknown.
        twoFactorStatus = TwoFactorAuthenticationStatus.getEnum(response.getTwoFactorStatus().getValue());
        twoFactorAllowedDestinations = response.getTwoFactorAllowedDestinations();
        allowTrustedDevices = response.isAllowTrustedDevices();
        maskedEmail = response.getMaskedEmail();
        maskedPhone = response.getMaskedPhone();
        displayName = response.getDisplayName();
        // The model's consent status arrives as a number and is turned into the local enum by its
        // code.
        communityConsentStatus = CommunityUtil.CommunityConsentStatus.getEnum(response.getCommunityConsentStatus());
        finlandEnv = response.isFinlandEnv();
        // Arrays from the model are wrapped with Arrays.asList and appended, so calling this on an
        // object that already has entries would add duplicates to the lists.
        if (response.getAllowedServiceAreas() != null) {
            allowedServiceAreas.addAll(Arrays.asList(response.getAllowedServiceAreas()));
        }
        nowContextId = response.getNowContextID();
        if (response.getAllowedHosts() != null) {
            allowedHosts.addAll(Arrays.asList(response.getAllowedHosts()));
        }
        ssoUsernameForCache = response.getSsoUsernameForCache();
        careCompanionEnrolled = response.isCareCompanionEnrolled();
        myChartBrandingConfigurationUrl = response.getMyChartBrandingConfigurationUrl();
        photoBase64 = response.getPhotoBase64();
        colorIndex = response.getColorIndex();
        canRedirectToPasswordReset = response.canRedirectToPasswordReset();
        maxPasswordResetTriesReached = response.isMaxPasswordResetTriesReached();
        usingBluetoothBeacons = response.isUsingBluetoothBeacons();
        authUsername = response.getAuthUsername();
        bannerLogoFileName = response.getBannerLogoFileName();
        // The shared provider is always reset: to the model's flags when present, otherwise to an
        // empty list, so contexts from an earlier sign-in do not carry over.
        if (response.getEducationContentSourceFlags() != null) {
            InlineEducationContextProvider.getInlineEducationContextProviderInstance()
                    .setAvailableContexts(Arrays.asList(response.getEducationContentSourceFlags()));
        } else {
            InlineEducationContextProvider.getInlineEducationContextProviderInstance()
                    .setAvailableContexts(new ArrayList<>());
        }
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public String getMaskedPhone() {
        return maskedPhone;
    }

    public String getMyChartBrandingConfigurationUrl() {
        return myChartBrandingConfigurationUrl;
    }

    /**
     * Blank covers null, empty and whitespace-only text, e.g. a legalName of "  " falls back to
     * name.
     */
    public String getLegalNameOrName() {
        return StringUtils.isNullOrWhiteSpace(legalName) ? name : legalName;
    }

    /**
     * Returns the list of allowed hosts.
     */
    public ArrayList<String> getAllowedHosts() {
        return allowedHosts;
    }

    public String getPhotoBase64() {
        return photoBase64;
    }

    /**
     * Decodes lazily and keeps the result, so the Base64 string is decoded at most once per
     * successful decode.
     */
    public final Bitmap getDecodedPhoto() {
        // A photo set through updatePhoto wins here even if photoBase64 still holds older data.
        if (photo != null) {
            return photo;
        }

        // With no Base64 text the method returns whatever photo holds, which is null for a fresh
        // object.
        if (!StringUtil.isEmpty(photoBase64)) {
            // Base64.decode throws IllegalArgumentException on malformed text, and BitmapFactory
            // returns null for bytes it cannot read; a null result leaves photo null, so the next
            // call tries to decode again.
            byte[] data = Base64.decode(photoBase64, Base64.DEFAULT);
            photo = BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        return photo;
    }

    public TicketEncryptionMethod getTicketEncryptionMethod() {
        return ticketEncryptionMethod;
    }

    public String getShowTerms() {
        return showTerms;
    }

    public String getSsoUsernameForCache() {
        return ssoUsernameForCache;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public String getTicket() {
        return ticket;
    }

    /**
     * Returns the ticket timeout in milliseconds
     */
    public long getTicketTimeout() {
        return ticketTimeout;
    }

    /**
     * Returns the device timeout in milliseconds
     */
    public long getDeviceTimeout() {
        return deviceTimeout;
    }

    public String getTwoFactorAllowedDestinations() {
        return twoFactorAllowedDestinations;
    }

    public boolean isAllowRxRefill2() {
        return allowRxRefill;
    }

    public boolean isCareCompanionEnrolled() {
        return careCompanionEnrolled;
    }

    public boolean isFinlandEnv() {
        return finlandEnv;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public boolean isPatient() {
        return patient;
    }

    public boolean isReadOnlyServer() {
        return readOnlyServer;
    }

    public boolean isUsingBluetoothBeacons() {
        return usingBluetoothBeacons;
    }

    public boolean isMaxPasswordResetTriesReached() {
        return maxPasswordResetTriesReached;
    }

    public boolean isShowNonProductionWarning() {
        return showNonProductionWarning;
    }

    public boolean canRedirectToPasswordReset() {
        return canRedirectToPasswordReset;
    }

    @Override
    public void parse(XmlPullParser xmlParser, String rootTag) throws XmlPullParserException, IOException {
        // Moves off the event the caller left the parser on, so that event itself is never matched
        // against the cases below.
        int eventType = xmlParser.next();

        // Runs while JsonParser.shouldContinue accepts the current event for rootTag; only
        // START_TAG events are handled, everything else just advances at the bottom of the loop.
        while (JsonParser.shouldContinue(xmlParser, eventType, rootTag)) {
            if(eventType == XmlPullParser.START_TAG) {
                // Tag names are lowercased before matching, so "AccountID" and "accountid" reach
                // the same case; an unknown tag matches nothing and the loop moves past its start
                // tag, letting its text and end tag fall through as unhandled events.
                switch (StringUtil.toLowerCase(JsonParser.getTagName(xmlParser))) {
                    // Each feature set is cleared before reading, so a second DisabledFeatures or
                    // EnabledFeatures tag replaces the first rather than merging with it; the list
                    // reader returns the event it stopped on and the loop continues from there.
                    case "disabledfeatures":
                        disabledFeatures.clear();
                        eventType = parseStringSet(xmlParser, eventType, disabledFeatures, "DisabledFeatures");
                        break;
                    case "enabledfeatures":
                        enabledFeatures.clear();
                        eventType = parseStringSet(xmlParser, eventType, enabledFeatures, "EnabledFeatures");
                        break;
                    // Boolean.parseBoolean yields true only for "true" in any letter case; "1",
                    // "yes" or empty text all give false.
                    case "allowrxrefill":
                        allowRxRefill = Boolean.parseBoolean(xmlParser.nextText());
                        break;
                    case "shownonproductionwarning":
                        showNonProductionWarning = Boolean.parseBoolean(xmlParser.nextText());
                        break;
                    case "accountid":
                        accountId = xmlParser.nextText();
                        break;
                    case "homeurl":
                        homeUrl = xmlParser.nextText();
                        break;
                    case "name":
                        name = xmlParser.nextText();
                        break;
                    case "legalname":
                        legalName = xmlParser.nextText();
                        break;
                    // nextText needs the parser on a START_TAG and leaves it on the matching
                    // END_TAG, which the next() at the bottom of the loop then steps past.
                    case "status":
                        try {
                            String result = xmlParser.nextText();
                            // Empty text and names that LoginResult.valueOf rejects both end up as
                            // LoginServerError, e.g. "" or "NotAResult" give LoginServerError
                            // while "Success" would keep its own constant if that name exists.
                            if (StringUtil.isEmpty(result)) {
                                result = LoginResult.LoginServerError.toString();
                            }
                            loginResult = LoginResult.valueOf(result);
                        } catch (Exception ex) {
                            loginResult = LoginResult.LoginServerError;
                        }
                        break;
                    case "ticket":
                        ticket = xmlParser.nextText();
                        break;
                    case "ispatient":
                        patient = Boolean.parseBoolean(xmlParser.nextText());
                        break;
                    case "showterms":
                        showTerms = xmlParser.nextText();
                        break;
                    // The server sends minutes; e.g. "20" becomes 20 * 60 * 1000 = 1,200,000 ms,
                    // while non-numeric text leaves the previous deviceTimeout in place.
                    case "devicetimeout":
                        try {
                            // Timeout values come in minutes from the server
                            deviceTimeout = Long.parseLong(xmlParser.nextText()) * 60 * 1000;
                        } catch (NumberFormatException ex) {
                            //Just ignore this value if there's any problem
                        }
                        break;
                    // Same conversion as DeviceTimeout: "5" becomes 300,000 ms; bad text leaves
                    // ticketTimeout unchanged.
                    case "tickettimeout":
                        try {
                            // Timeout values come in minutes from the server
                            ticketTimeout = Long.parseLong(xmlParser.nextText()) * 60 * 1000;
                        } catch (NumberFormatException ex) {
                            //Just ignore this value if there's any problem
                        }
                        break;
                    case "readonlyserver":
                        // parseBoolean never throws, so the catch only sees failures from reading
                        // the text, and in that case the server is treated as writable.
                        try {
                            setReadOnlyServer(Boolean.parseBoolean(xmlParser.nextText()));
                        } catch (Exception ex) {
                            setReadOnlyServer(false);
                        }
                        break;
                    case "isadmitted":
                        admitted = Boolean.parseBoolean(xmlParser.nextText());
                        break;
                    case "isined":
                        inED = Boolean.parseBoolean(xmlParser.nextText());
                        break;
                    // None of the feature-year parses are wrapped in a try, so non-numeric text
                    // throws NumberFormatException out of parse and stops the rest of the response
                    // from being read.
                    case "available2011features":
                        setAvailable2011Features(Long.parseLong(xmlParser.nextText()));
                        break;
                    case "available2012features":
                        setAvailable2012Features(Long.parseLong(xmlParser.nextText()));
                        break;
                    case "available2013features":
                        setAvailable2013Features(Long.parseLong(xmlParser.nextText()));
                        break;
                    case "available2014features":
                        setAvailable2014Features(Long.parseLong(xmlParser.nextText()));
                        break;
                    case "available2015features":
                        setAvailable2015Features(Long.parseLong(xmlParser.nextText()));
                        break;
                    case "available2016features":
                        setAvailable2016Features(Long.parseLong(xmlParser.nextText()));
                        break;
                    case "available2017features":
                        setAvailable2017Features(Long.parseLong(xmlParser.nextText()));
                        break;
                    case "available2018features":
                        setAvailable2018Features(Long.parseLong(xmlParser.nextText()));
                        break;
                    case "available2019features":
                        setAvailable2019Features(Long.parseLong(xmlParser.nextText()));
                        break;
                    case "available2020features":
                        setAvailable2020Features(Long.parseLong(xmlParser.nextText()));
                        break;
                    case "available2021features":
                        setAvailable2021Features(Long.parseLong(xmlParser.nextText()));
                        break;
                    case "available2022features":
                        setAvailable2022Features(Long.parseLong(xmlParser.nextText()));
                        break;
                    case "twofactoralloweddestinations":
                        twoFactorAllowedDestinations = xmlParser.nextText();
                        break;
                    // The status text is read once and then tried two ways, since reading it again
                    // would move the parser further.
                    case "twofactorstatus":
                        String twoFactorStatusText = xmlParser.nextText();
                        try {
                            // A numeric status maps by code, e.g. "1" gives CodeSent and "42"
                            // gives Unknown because getEnum finds no match.
                            twoFactorStatus = TwoFactorAuthenticationStatus.getEnum(Integer.parseInt(twoFactorStatusText));
                        } catch (NumberFormatException ex) {
                            //Fall back to parsing the status by its enum name
                            try {
                                // Text that is not a number is tried as a constant name, e.g.
                                // "CodeSent" gives CodeSent; a name that is not a constant gives
                                // Unknown.
                                twoFactorStatus = TwoFactorAuthenticationStatus.valueOf(twoFactorStatusText);
                            } catch (IllegalArgumentException nameEx) {
                                twoFactorStatus = TwoFactorAuthenticationStatus.Unknown;
                            }
                        }
                        break;
                    case "allowtrusteddevices":
                        allowTrustedDevices = Boolean.parseBoolean(xmlParser.nextText());
                        break;
                    case "maskedemail":
                        maskedEmail = xmlParser.nextText();
                        break;
                    case "maskedphone":
                        maskedPhone = xmlParser.nextText();
                        break;
                    // Empty text is read as code 0, so an empty Method tag still sets an
                    // encryption method; failures in the number parse or the lookup keep the
                    // current value.
                    case "method":
                        try {
                            String text = xmlParser.nextText();
                            if (StringUtil.isEmpty(text)) {
                                text = "0";
                            }
                            setTicketEncryptionMethod(TicketEncryptionMethod.getEnum(Integer.parseInt(text)));
                        } catch (Exception ex) {
                            //Ignore; the current encryption method is kept
                        }
                        break;
                    // Only the Base64 text is stored; a photo already cached in photo is not
                    // replaced, so getDecodedPhoto keeps returning the old bitmap until
                    // updatePhoto changes it.
                    case "photo":
                        photoBase64 = xmlParser.nextText();
                        break;
                    // Integer.valueOf is not guarded, so non-numeric text throws out of parse.
                    case "colorindex":
                        colorIndex = Integer.valueOf(xmlParser.nextText());
                        break;
                    // The display name is passed through StringUtil.sanitize before storing,
                    // unlike name and legalName, which are kept as sent.
                    case "displayname":
                        displayName = StringUtil.sanitize(xmlParser.nextText());
                        break;
                    // Non-numeric text keeps the previous status, which is NoStatus for a new
                    // object.
                    case "communityconsentstatus":
                        try {
                            communityConsentStatus = CommunityUtil.CommunityConsentStatus.getEnum(Integer.parseInt(xmlParser.nextText()));
                        } catch (NumberFormatException ex) {
                            //Just ignore this value if there's any problem
                        }
                        break;
                    case "isfinlandenv":
                        finlandEnv = Boolean.parseBoolean(xmlParser.nextText());
                        break;
                    // Unlike the feature sets, this list is not cleared first, so parsing into an
                    // object that already holds areas appends to them.
                    case "allowedserviceareas":
                        eventType = JsonParser.readStringList(xmlParser, eventType, allowedServiceAreas, "allowedserviceareas");
                        break;
                    case "nowcontextid":
                        nowContextId = xmlParser.nextText();
                        break;
                    // Appended in the same way as the service areas, with no clearing before the
                    // read.
                    case "allowedhosts":
                        eventType = JsonParser.readStringList(xmlParser, eventType, allowedHosts, "allowedhosts");
                        break;
                    case "ssousernameforcache":
                        ssoUsernameForCache = xmlParser.nextText();
                        break;
                    case "iscarecompanionenrolled":
                        careCompanionEnrolled = Boolean.parseBoolean(xmlParser.nextText());
                        break;
                    case "mychartbrandingconfigurationurl":
                        myChartBrandingConfigurationUrl = xmlParser.nextText();
                        break;
                    case "bannerlogofilename":
                        bannerLogoFileName = xmlParser.nextText();
                        break;
                    case "canredirecttopasswordreset":
                        canRedirectToPasswordReset = Boolean.parseBoolean(xmlParser.nextText());
                        break;
                    case "maxpasswordresettriesreached":
                        maxPasswordResetTriesReached = Boolean.parseBoolean(xmlParser.nextText());
                        break;
                    // Flags are read into a fresh list and handed to the shared provider only
                    // after the read returns, so a failure during the read keeps the provider's
                    // previous contexts.
                    case "educationcontentsourceflags":
                        try {
                            ArrayList<String> educationContentFlags = new ArrayList<>();
                            eventType = JsonParser.readStringList(xmlParser, eventType, educationContentFlags, "educationcontentsourceflags");
                            InlineEducationContextProvider.getInlineEducationContextProviderInstance().setAvailableContexts(educationContentFlags);
                        } catch (Exception ex) {
                            //Ignore malformed education content flags
                        }
                        break;
                    case "isusingbluetoothbeacons":
                        usingBluetoothBeacons = Boolean.parseBoolean(xmlParser.nextText());
                        break;
                    case "authusername":
                        authUsername = xmlParser.nextText();
                        break;
                }
            }
            // Advances one event per pass; for text cases this steps off the END_TAG that nextText
            // left, and for list cases it steps off the event the list reader returned.
            eventType = xmlParser.next();
        }
    }
    
    /**
     * Thin wrapper so feature sets go through the same list reader as the other lists; it returns
     * that reader's last event for parse to continue from.
     */
    public final int parseStringSet(XmlPullParser xmlParser, int eventType, Set<String> set,
                               String rootTag) throws XmlPullParserException, IOException {
        return JsonParser.readStringList(xmlParser, eventType, set, rootTag);
    }
    
    public boolean isAllowTrustedDevices() {
        return allowTrustedDevices;
    }
    
    public final void setReadOnlyServer(boolean readOnlyServer) {
        this.readOnlyServer = readOnlyServer;
    }

    /**
     * Updates the current ticket based on current ticket's encryption method
     */
    public void updateTicket() {
        // Replaces ticket with the encrypted form of its current value under the current method,
        // so the method must be set before this runs.
        setTicket(TicketUtil.encryptTicket(getTicket(), getTicketEncryptionMethod()));
    }

    /**
     * Returns a list of strings which contains service area IDs
     */
    public ArrayList<String> getAllowedServiceAreas(){
        return allowedServiceAreas;
    }

    public TwoFactorAuthenticationStatus getTwoFactorStatus(){
        return twoFactorStatus;
    }
    
    public final void setTicket(String ticket) {
        this.ticket = ticket;
    }
    
    /** The login answer names no separate branding organization. */
    public String getBrandingOrganizationId() {
        return null;
    }

    /** A user who is not a patient (only a proxy) is left out of their own patient list. */
    public boolean shouldHideSelf() {
        return !patient;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public final void setTicketEncryptionMethod(TicketEncryptionMethod ticketEncryptionMethod) {
        this.ticketEncryptionMethod = ticketEncryptionMethod;
    }

    public boolean isAdmitted() {
        return admitted;
    }

    public boolean isInED() {
        return inED;
    }

    public final void setAvailable2011Features(long available2011Features) {
        this.available2011Features = available2011Features;
    }

    public final void setAvailable2012Features(long available2012Features) {
        this.available2012Features = available2012Features;
    }

    public final void setAvailable2013Features(long available2013Features) {
        this.available2013Features = available2013Features;
    }

    public final void setAvailable2014Features(long available2014Features) {
        this.available2014Features = available2014Features;
    }

    public final void setAvailable2015Features(long available2015Features) {
        this.available2015Features = available2015Features;
    }

    public final void setAvailable2016Features(long available2016Features) {
        this.available2016Features = available2016Features;
    }

    public final void setAvailable2017Features(long available2017Features) { this.available2017Features = available2017Features; }

    public final void setAvailable2018Features(long available2018Features) { this.available2018Features = available2018Features; }

    public void setAvailable2019Features(long available2019Features) { this.available2019Features = available2019Features; }

    public final void setAvailable2020Features(long available2020Features) { this.available2020Features = available2020Features; }

    public final void setAvailable2021Features(long available2021Features) { this.available2021Features = available2021Features; }

    public final void setAvailable2022Features(long available2022Features) { this.available2022Features = available2022Features; }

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

    public long getAvailable2015Features() { return available2015Features; }

    public long getAvailable2016Features() { return available2016Features; }

    public long getAvailable2017Features() { return available2017Features; }

    public long getAvailable2018Features() { return available2018Features; }

    public long getAvailable2019Features() { return available2019Features; }

    public long getAvailable2020Features() { return available2020Features; }

    public long getAvailable2021Features() { return available2021Features; }

    public long getAvailable2022Features() { return available2022Features; }

    public String getBannerLogoFileName() {
        return bannerLogoFileName;
    }

    @Override
    public boolean hasSecurityPoint(String securityPoint) {
        // The argument is uppercased before the lookup, so a match needs the enabled feature to be
        // stored in upper case; a null argument throws NullPointerException, and disabledFeatures
        // is not consulted.
        return getEnabledFeatures2().contains(securityPoint.toUpperCase());
    }

    @Override
    public String getName() {
        return name;
    }

    public String getNowContextId() {
        return nowContextId;
    }

    /**
     * Both feature getters hand back the live sets, so a caller that adds or removes entries
     * changes this object.
     */
    public Set<String> getDisabledFeatures2() {
        return disabledFeatures;
    }

    public Set<String> getEnabledFeatures2() {
        return enabledFeatures;
    }

    @Override
    public String getFullname() {
        // Falls through three sources in order: the patient's own full name, then name if it is
        // not blank, then legalName, which may itself be null.
        IPEPerson patient = getPatient();
        if (patient != null) {
            return patient.getFullname();
        } else if (!StringUtils.isNullOrWhiteSpace(getName())) {
            return getName();
        }
        return getLegalName();
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getAuthUsername() {
        return authUsername;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each set is written as a count and then an array, so the reader must take the same
        // int-then-array pairs in this order.
        parcel.writeInt(this.disabledFeatures.size());
        parcel.writeStringArray(this.disabledFeatures.toArray(new String[disabledFeatures.size()]));
        parcel.writeInt(this.enabledFeatures.size());
        parcel.writeStringArray(this.enabledFeatures.toArray(new String[enabledFeatures.size()]));
        parcel.writeString(accountId);
        parcel.writeString(homeUrl);
        parcel.writeString(name);
        parcel.writeString(legalName);
        parcel.writeString(showTerms);
        // loginResult and the encryption method are written by their toString text; either one
        // being null throws NullPointerException here.
        parcel.writeString(loginResult.toString());
        parcel.writeString(this.ticket);
        parcel.writeLong(ticketTimeout);
        parcel.writeLong(deviceTimeout);
        parcel.writeLong(available2011Features);
        parcel.writeLong(available2012Features);
        parcel.writeLong(available2013Features);
        parcel.writeLong(available2014Features);
        parcel.writeLong(available2015Features);
        parcel.writeLong(available2016Features);
        parcel.writeLong(available2017Features);
        parcel.writeLong(available2018Features);
        parcel.writeLong(available2019Features);
        parcel.writeLong(available2020Features);
        parcel.writeLong(available2021Features);
        parcel.writeLong(available2022Features);
        // Fields after this line must also be read back in exactly this order, since a parcel
        // carries no field names.
        parcel.writeString(getTicketEncryptionMethod().toString());
        // Eleven flags share one boolean array; their positions are the contract, e.g. index 0 is
        // patient and index 10 is usingBluetoothBeacons.
        boolean[] attributes = new boolean[]{patient, readOnlyServer, admitted, allowRxRefill, showNonProductionWarning, inED, finlandEnv, careCompanionEnrolled, canRedirectToPasswordReset, maxPasswordResetTriesReached, usingBluetoothBeacons};
        parcel.writeBooleanArray(attributes);
        // authenticated, the two-factor values, masked contacts, consent status, the usernames,
        // the photo and allowTrustedDevices are not written, so they do not travel with the
        // parcel.
        parcel.writeString(displayName);
        parcel.writeString(myChartBrandingConfigurationUrl);
        parcel.writeString(bannerLogoFileName);
        parcel.writeStringList(allowedServiceAreas);
        parcel.writeString(nowContextId);
        parcel.writeStringList(allowedHosts);
        parcel.writeInt(colorIndex);
    }

    @Override
    public String getAccountId() {
        // Returns "" instead of null, whereas getIdentifier returns the raw accountId, which may
        // be null.
        return accountId == null ? "" : accountId;
    }

    @Override
    public String getAppID() {
        return MyChartManager.getAppId();
    }

    @Override
    public String getDeviceID() {
        return AccountUtil.getDeviceId();
    }

    @Override
    public String getIdentifier() {
        return accountId;
    }

    @Override
    public String getLocaleString() {
        return LocaleUtil.getLocaleString();
    }

    @Override
    public IPEPatient getPatient() {
        // Only users flagged as patients have a patient record; everyone else gets null, which
        // sends the color, name and photo methods to this object's own fields.
        return isPatient()? AppContextUtil.getPatient(0): null;
    }

    @Override
    public String getUsername() {
        return authUsername;
    }

    @Override
    public int getColor(Context context) {
        IPEPerson patient = getPatient();
        if (patient != null) {
            return patient.getColor(context);
        }

        // A color of 0 from the index lookup is taken as no color for that index, and the provider
        // then picks one for this user instead.
        int color = AppContextUtil.getInstance().getColorProvider().getColorForIndex(context, colorIndex);
        if (color == 0) {
            color = AppContextUtil.getInstance().getColorProvider().getColorForUser(context, this);
        }
        return color;
    }

    @Override
    public int getTextColor(Context context) {
        IPEPerson patient = getPatient();
        if (patient != null) {
            return patient.getTextColor(context);
        }

        // Mirrors getColor: index first, per-user text color only when the index gives 0.
        int color = AppContextUtil.getInstance().getColorProvider().getTextColorForIndex(context, colorIndex);
        if (color == 0) {
            color = AppContextUtil.getInstance().getColorProvider().getTextColorForUser(context, this);
        }
        return color;
    }

    @Override
    public String getNickname(Context context, boolean forDisplay) {
        // Order of preference: the patient's nickname, then displayName, then getFullname when
        // displayName is blank.
        String nickname;
        IPEPerson patient = getPatient();
        if (patient != null) {
            nickname = patient.getNickname(context, forDisplay);
        } else {
            nickname = displayName;
            if (StringUtils.isNullOrWhiteSpace(nickname)) {
                nickname = getFullname();
            }
        }
        return nickname;
    }

    @Override
    public String getNickname() {
        // Passes a null context, so this path only works for callers whose patient nickname lookup
        // does not need one; with no patient the context is never used.
        return getNickname(null, false);
    }

    @Override
    public boolean isTimeout() {
        // Expiry is decided by StoredDataCleaner for the whole app, not by this object's timeouts.
        return StoredDataCleaner.isExpired();
    }

    @Override
    public String getToken(TokenType tokenType) {
        // Only one token type has a value here; every other type returns null.
        if (tokenType == TokenType.MyChart) {
            return TokenUtil.getToken();
        } else {
            return null;
        }
    }

    @Override
    public String getWebServiceUrl(UrlType urlType) {
        // As with tokens, only one URL type resolves; other types get null.
        if (urlType ==  UrlType.Interconnect) {
            return MyChartManager.getUrlForWebServices();
        } else {
            return null;
        }
    }

    @Override
    public void setToken(String token, TokenType tokenType) {
        // Null, empty or whitespace-only tokens are ignored, leaving the stored ticket and the
        // cache untouched.
        if (StringUtils.isNullOrWhiteSpace(token)) {
            return;
        }

        // The stored method is kept as text and parsed with Integer.valueOf, so text that is not a
        // number throws NumberFormatException; when nothing is stored, the token is saved as
        // given.
        String toBeStored = AppContextUtil.getStoredTicketEncryptionMethod();
        if (!StringUtil.isEmpty(toBeStored)) {
            token = TicketUtil.encryptTicket(token, TicketEncryptionMethod.getEnum(Integer.valueOf(toBeStored)));
        }
        // tokenType is not consulted; every token goes to the same storage key.
        AppContextUtil.putString("keep_sTicket", token);
        // The cache is cleared after the new token is stored, so data cached under the previous
        // ticket is not reused.
        CacheCleaner.clear();
    }

    @Override
    public void updateNickname(String nickname) {
        // Changes only displayName, which getNickname uses when the user has no patient record.
        displayName = nickname;
    }

    @Override
    public void updatePhoto(Bitmap photo) {
        // Sets the cache that getDecodedPhoto returns first.
        this.photo = photo;
        // Clearing photoBase64 on null keeps getDecodedPhoto from decoding the old Base64 back
        // into a photo after removal; a non-null photo leaves photoBase64 as it was.
        if (photo == null) {
            photoBase64 = "";
        }
    }

    @Override
    public Bitmap getPhoto(Context context, boolean forDisplay) {
        IPEPerson patient = getPatient();
        if (patient != null) {
            return patient.getPhoto(context, forDisplay);
        }

        // For display the photo, which may be null, is combined with the user's color and nickname
        // into a 150 dp image built by UiUtil, converted to pixels for the context's screen.
        if (forDisplay) {
            int size = (int)UiUtil.convertDPtoPX(context, 150);
            return UiUtil.getImageWithInitials(context, getDecodedPhoto(), getColor(context), getNickname(), size);
        } else{
            // Without display the raw decoded photo is returned and may be null.
            return getDecodedPhoto();
        }
    }

    @Override
    public Bitmap getPhoto(Context context) {
        return getPhoto(context, true);
    }

    public int getColorIndex() { return colorIndex; }

    public CommunityUtil.CommunityConsentStatus getCommunityConsentStatus(){
        return communityConsentStatus;
    }

    @Override
    public void updateColorIndex(int colorIndex) {
            this.colorIndex = colorIndex;
    }

    /**
     * Each value in the feature enums below is a single power of two, so it names one bit of the
     * matching availableYYYYFeatures long; e.g. ACCOUNT_DEACTIVATION is 2048, bit 11.
     */
    public enum Available2022Features {
        H2GPP_WORKFLOW_UPDATE(2L),
        ENCOUNTER_SUMMARY_PDF_DOWNLOAD(4L),
        APPOINTMENT_REQUESTS(16L),
        H2G_COVID_VACCINE_SYNC(32L),
        MSG_TYPE_SPECIFIC_SUBTOPICS(64L),
        NEW_BDSD_QNR_SECURITY(512L),
        ACCOUNT_DEACTIVATION(2048L);

        /**
         * The bit for this constant; getValue returns it.
         */
        public long _value;

        Available2022Features(long value) {
            _value = value;
        }

        public long getValue() {
            return _value;
        }
    }

    /**
     * Bits are not contiguous here, e.g. 2 and 128 are not used, so bit positions cannot be
     * derived from ordinals.
     */
    public enum Available2021Features {
        TO_DO_PATIENT_CREATED_TASK_SECURITY_POINTS(1L),
        UPCOMING_ORDERS(8L),
        HP_REMOVE_FUN_ICONS(16L),
        HOW_TO_VIDEOS(32L),
        MO_PERSONAL_INFORMATION(64L),
        MO_TO_DO(256L),
        MO_IMMUNIZATIONS(512L),
        MO_EDUCATION(1024L),
        COVID_PDF(2048L),
        PRELOGIN_COVID(4096L),
        EMMI_EDUCATION(8192L),
        COVID_REGISTRY_QUERY(32768L),
        HOME_PAGE_MENU_AUDIT(65536L),
        APPLE_WATCH_SNOWFLAKE(131072L),
        COVID_VACCINE_RECONCILIATION(262144L),
        COVID_TEST_RESULTS(1048576L),
        COVID_CREDENTIALS_HOW_TO_VIDEO(4194304L),
        COVID_STATUS_ALWAYS_ON(8388608L);

        public long _value;

        Available2021Features(long value) {
            _value = value;
        }

        public long getValue() {
            return _value;
        }
    }

    /**
     * Declaration order differs from bit order (128 appears before 32), so lookups must go through
     * getValue and never through ordinal.
     */
    public enum Available2020Features {
        MO_MESSAGES(1L),
        MO_SHORTCUT_PERSONALIZATION(2L),
        EXPLORE_MORE_AUDITING(4L),
        COVID_STATUS(8L),
        MO_CONTACT_VERIFICATION(16L),
        BRANDING_PATHS_LOOKUP(128L),
        MO_TO_DO_CHANGE_DETAILS(32L),
        TO_DO_PERSISTENT_QUESTIONNAIRES(512L);

        public long _value;

        Available2020Features(long value) {
            _value = value;
        }

        public long getValue() {
            return _value;
        }
    }

    /**
     * Two constants in this set have names in mixed case while the rest are upper case; they are
     * used as they stand.
     */
    public enum Available2019Features {
        SCREENINGS(1L),
        HomePage(2L),
        TwoFactorOptIn(4L),
        MO_DOCUMENT_CENTER(8L),
        MO_MEDICATIONS(16L),
        HMScheduling(32L),
        CUSTOMER_SERVICE_MESSAGES(64L),
        PANEL_APPOINTMENTS(128L),
        Patient_Created_Task(256L),
        PushNotificationDeepLink(512L),
        TODO_PROGRESS(1024L),
        NewCommunityConnectionAlert(2048L),
        H2GActions(4096L),
        MYC3_TASK_TYPE_NOTIFICATIONS(8192L),
        H2GPPR2D2(16384L),
        UPCOMING_ED_VISITS(65536L),
        TREATMENT_TEAM(131072L),
        GENERIC_MO_JUMP(262144L),
        PAST_ADMISSIONS(524288L),
        H2GAffiliateBranding(1048576L),
        H2GPP_ASYN_LOADING(2097152L),
        UseHomePage(4194304L);

        public long _value;

        Available2019Features(long value) {
            _value = value;
        }

        public long getValue() {
            return _value;
        }
    }

    /**
     * TREATMENT_TEAM also exists in Available2019Features with another bit, so the year's enum and
     * its long must be used together.
     */
    public enum Available2018Features {
        LOGOUT(1L),
        SENT_MESSAGES(2L),
        MO_BILLING(4L),
        COMMUNITY_MANAGE_EXTERNAL_ACCOUNTS(8L),
        MYC3_NOTIFICATION_SETTINGS(16L),
        ON_MY_WAY(32L),
        MO_SYMPTOMCHECKER(64L),
        RECENT_ENCOUNTER_ALERT(128L),
        MO_LETTERS(256L),
        WEB_ONLY_ALERT_JUMP(512L),
        TREATMENT_TEAM(1024L),
        EDUCATION(4096L),
        HAPPENING_SOON(16384L),
        NEW_EMAIL_VALIDATE_API(32768L),
        PHARMACY_FILTERING(65536L),
        ENCOUNTER_PROBLEM_LIST(131072L),
        NPP_MOBILE_OPTIMIZED_JUMP(262144L),
        ENCOUNTERSPECIFIC_MEDICATIONS(524288L),
        ENABLE_SECONDARY_LOGIN_WITHOUT_PASSWORD(1048576L),
        XORG_TELEHEALTH(2097152L),
        MO_HAPPYTOGETHER(4194304L),
        MO_PREMIUM_BILLING(8388608L),
        MO_DIRECT_URL(16777216L),
        MYCVC_TIMEZONE_CUSTOMIZATION(33554432L);

        public long _value;

        Available2018Features(long value) {
            _value = value;
        }

        public long getValue() {
            return _value;
        }
    }

    /**
     * Bit 1 and bit 1024 have no constant in this set.
     */
    public enum Available2017Features {
        MESSAGE_VIEWERS(2L),
        GEOLOCATION_SIGNIN(4L),
        VISIT_GUIDE(8L),
        APPOINTMENT_FDI_LINKS(16L),
        H2G_ENABLED(32L),
        PASSWORD_SERVICES(64L),
        EXTERNALBILLINGPAGE(128L),
        CARETEAM_SCHEDULING(256L),
        PATIENT_ESTIMATES(512L),
        MARK_HMTOPIC_COMPLETE(2048L),
        MED_LEVEL_COMMENTS(4096L),
        MYC3_PERSONALIZATION(8192L),
        TODO(16384L),
        EVISIT(32768L),
        CAMPAIGNS(65536L),
        SHARE_EVERYWHERE(131072L),
        GOOGLE_FIT(262144L),
        TICKET_SCHEDULING(524288L);

        public long _value;

        Available2017Features(long value) {
            _value = value;
        }

        public long getValue() {
            return _value;
        }
    }

    /**
     * Values jump from 32 to 256, leaving bits 64 and 128 without a constant.
     */
    public enum Available2016Features {
        PUSH_NOTIFICATIONS(1L),
        CLINICAL_INFO(2L),
        PREFERENCES_EDIT(4L),
        ALERTS(8L),
        SPLIT_MESSAGES(16L),
        TEST_RESULTS_LIST(32L),
        PROVIDER_PHOTOS(256L),
        GET_PREFERENCES(512L),
        PATIENT_FRIENDLY_NAME(1024L);

        public long _value;

        Available2016Features(long value) {
            _value = value;
        }

        public long getValue() {
            return _value;
        }
    }

    /**
     * Three contiguous bits: 1, 2 and 4.
     */
    public enum Available2015Features {
        MobileOptimizedWeb(1L),
        CheckMessageReply(2L),
        NonPatientBilling(4L);

        public long _value;

        Available2015Features(long value) {
            _value = value;
        }

        public long getValue() {
            return _value;
        }
    }

    /**
     * Six contiguous bits from 1 through 32.
     */
    public enum Available2014Features {
        CustomFeatures(1L),
        PatientEnteredFlowsheets(2L),
        GetMedications(4L),
        AutoWaitList(8L),
        Insurance(16L),
        GoogleFitMultiRow(32L);

        public long _value;

        Available2014Features(long value) {
            _value = value;
        }

        public long getValue() {
            return _value;
        }
    }

    /**
     * Codes shared by the server and by the login model's status, used both by the converting
     * constructor and by parse.
     */
    public enum TwoFactorAuthenticationStatus {
        Unknown(0), //Catchall for any other types not listed here
        CodeSent(1),
        NotRequired(2),
        NoDestinations(3),
        InvalidDestination(4),
        Disabled(5),
        MustChooseDestination(6),
        CouldNotObtainLock(7),
        EnrollmentRequired(8);

        private final int _value;

        TwoFactorAuthenticationStatus(int value) {
            _value = value;
        }

        /**
         * Linear scan over all nine constants; e.g. 6 returns MustChooseDestination.
         */
        public static TwoFactorAuthenticationStatus getEnum(int value) {
            for (TwoFactorAuthenticationStatus status : TwoFactorAuthenticationStatus.values()) {
                if (status.getValue() == value) {
                    return status;
                }
            }

            // Any code without a constant, negative numbers included, comes back as Unknown rather
            // than null.
            return Unknown;
        }

        public int getValue() {
            return _value;
        }
    }
}

/*
 * Drives a user's sign-in to a selected server and the steps that must follow before a result
 * reaches the caller's IWPOnLoginListener. The login entry points prepare shared state (secondary
 * login method, server URL and labels, custom strings, locale), then execLoginTask runs the
 * network login and maps its reply onto a LoginResult. A successful login goes through
 * completeLogin, which saves server and user context and then chains two-factor, forced password
 * change, patient accesses and terms and conditions. The screen-based steps report back through
 * one-shot local broadcasts whose receivers are held in static fields. Results reach the listener
 * either as RESULT_CANCELED with a LoginResult name in an extra, which parseLoginResult reads
 * back, or as RESULT_OK with any pending deep link, while some unsuccessful screen steps end
 * without any result; a separate branding and session-reload chain ends in a local broadcast
 * saying whether those tasks completed.
 */
package epic.mychart.android.library.prelogin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse.LoginStatus;
import com.brivitra.patientengagement.authentication.login.utilities.BiometricUtils;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.ComponentAccessResult;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IHomePageComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartNowComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.deeplink.DeepLinkOption;
import com.brivitra.patientengagement.core.deeplink.IDeepLink;
import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPEUser;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.UrlProvider;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;
import com.brivitra.patientengagement.core.webservice.annotation.UrlType;
import com.brivitra.patientengagement.homepage.menu.webservice.MenusLiveModel;

import epic.mychart.android.library.R;
import epic.mychart.android.library.accountsettings.AccountSettingsManager;
import epic.mychart.android.library.accountsettings.PasswordChangeActivity;
import epic.mychart.android.library.alerts.AlertHelper;
import epic.mychart.android.library.api.authentication.IWPOnLoginListener;
import epic.mychart.android.library.api.general.WPAPIDeepLinkExecuteResult;
import epic.mychart.android.library.cleanup.CacheCleaner;
import epic.mychart.android.library.cleanup.StoredDataCleaner;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.deeplinks.callbacks.DeepLinkCallback;
import epic.mychart.android.library.general.AuthRequest;
import epic.mychart.android.library.general.AuthenticateRequest;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.general.BrandingLoader;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.general.DeepLinkExecutor;
import epic.mychart.android.library.general.DeepLinkIntents;
import epic.mychart.android.library.general.MyChartBrandingConfiguration;
import epic.mychart.android.library.pushnotifications.PushNotificationInfo;
import epic.mychart.android.library.springboard.DeepLinkHomeActivity;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.LocaleUtil;
import epic.mychart.android.library.utilities.LogManager;
import epic.mychart.android.library.utilities.SoapRequestBuilder;
import epic.mychart.android.library.utilities.StringUtil;
import epic.mychart.android.library.utilities.TaskCallback;
import epic.mychart.android.library.utilities.TestLibraryUtil;
import epic.mychart.android.library.webapp.WebAppManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A service that handles the authentication stuff, such as initiating login and finishing up the login process.
 */
public final class AuthenticationService {

    /**
     * Holds the receiver currently registered for the two-factor finish broadcast, so
     * launchTwoFactorFlow can unregister an earlier one before registering a new one; the receiver
     * also unregisters itself after its first broadcast.
     */
    public static BroadcastReceiver twoFactorReceiver;
    /**
     * Same role as twoFactorReceiver, for the terms-and-conditions finish broadcast registered by
     * startTermsConditionsFlow.
     */
    public static BroadcastReceiver termsConditionsReceiver;
    /**
     * Same role, for the password-change finish broadcast registered by startPasswordChangeFlow.
     */
    public static BroadcastReceiver passwordChangeReceiver;

    /**
     * Extra key under which createResultIntent stores a LoginResult name and from which
     * parseLoginResult reads it back; the two must stay in step, because a missing or unknown
     * value is read as UserCanceled.
     */
    private static final String KEY_LOGIN_RESULT = "epic.mychart.android.library.prelogin.AuthenticationService#KEY_LOGIN_RESULT";

    /**
     * Outcome of a login attempt or of a later login step, each constant supplying the message
     * shown for it. Constants up to SecondaryLoginDeviceNotFound also map to a LoginStatus for
     * fromNewAuth; the rest keep the default null. Constants travel between screens by name(), so
     * renaming one changes what parseLoginResult accepts.
     */
    public enum LoginResult {
        Success {
            @Override
            public String getErrorMessage(Context context) {
                return "";
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.Success;
            }
        },
        Failed {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_alertloginfailed);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.Failed;
            }
        },
        PasswordExpired {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_alertpasswordexpired);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.PasswordExpired;
            }
        },
        LoginInactive {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_alertlogininactive);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.LoginInactive;
            }
        },
        LoginDeleted {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_alert_login_deleted_error);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.LoginDeleted;
            }
        },
        LoginExpired {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_alert_login_expired_error);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.LoginExpired;
            }
        },
        UnauthorizedWebsite {
            @Override
            public String getErrorMessage(Context context) {
                // UnauthorizedWebsite and the other server-side states that call
                // LoginServerError.getErrorMessage share its generic server-error text, so
                // changing that string changes all of them at once.
                return LoginServerError.getErrorMessage(context);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.UnauthorizedWebsite;
            }
        },
        NonHomeAccess {
            @Override
            public String getErrorMessage(Context context) {
                return LoginServerError.getErrorMessage(context);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.NonHomeAccess;
            }
        },
        ReHomeOrMergeInProgress {
            @Override
            public String getErrorMessage(Context context) {
                return LoginServerError.getErrorMessage(context);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.ReHomeOrMergeInProgress;
            }
        },
        RemotelyAuthorized {
            @Override
            public String getErrorMessage(Context context) {
                return LoginServerError.getErrorMessage(context);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.RemotelyAuthorized;
            }
        },
        RemoteAuthorizationFailed {
            @Override
            public String getErrorMessage(Context context) {
                return LoginServerError.getErrorMessage(context);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.RemoteAuthorizationFailed;
            }
        },
        RemoteProxyLogin {
            @Override
            public String getErrorMessage(Context context) {
                return LoginServerError.getErrorMessage(context);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.RemoteProxyLogin;
            }
        },
        RemoteProxySelfLogin {
            @Override
            public String getErrorMessage(Context context) {
                return LoginServerError.getErrorMessage(context);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.RemoteProxySelfLogin;
            }
        },
        PointerMisMatch {
            @Override
            public String getErrorMessage(Context context) {
                return LoginServerError.getErrorMessage(context);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.PointerMisMatch;
            }
        },
        ProxyOnly {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_alert_proxy_account_only_error);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.ProxyOnly;
            }
        },
        MaxAttemptsExceeded {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_alert_maximum_attampts_exceeded_error);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.MaxAttemptsExceeded;
            }
        },
        RedirectToHome {
            @Override
            public String getErrorMessage(Context context) {
                return LoginServerError.getErrorMessage(context);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.RedirectToHome;
            }
        },
        LoginServerError {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_generic_alert_servererror);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.LoginServerError;
            }
        },
        AppVersionTooLow {
            // The only constant with a title of its own; every other constant returns the empty
            // default from getErrorTitle.
            @Override
            public String getErrorTitle(Context context) {
                return context.getString(R.string.wp_login_phonebookminversiontitle);
            }

            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_customersetminversionerror);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.AppVersionTooLow;
            }
        },
        SecondaryLoginUnknownError {
            @Override
            public String getErrorMessage(Context context) {
                // Borrows the text chosen by SecondaryLoginInvalidAuthToken.
                // SecondaryLoginDeviceInActive and SecondaryLoginDeviceNotFound delegate here in
                // turn, so all four show the same message: a device-not-found result after a
                // passcode login, for example, ends at the passcode error string.
                return SecondaryLoginInvalidAuthToken.getErrorMessage(context);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.SecondaryLoginUnknownError;
            }
        },
        SecondaryLoginInvalidAuthToken {
            @Override
            public String getErrorMessage(Context context) {
                // Reads the method that executeLogin stores with PreferredOrgStore.setLoginMethod
                // before a passcode or biometric login, so the message matches the method just
                // used; any other method falls to the general alert.
                LoginActivity.SecondaryLoginMethod lastLoginMethod = PreferredOrgStore.getLoginMethod();
                switch (lastLoginMethod) {
                    case PASSCODE:
                        return context.getString(R.string.wp_login_alert_passcode_error);
                    case BIOMETRIC:
                        return context.getString(R.string.wp_login_alert_biometric_error);
                    default:
                        return context.getString(R.string.wp_login_alertgeneral);
                }
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.SecondaryLoginInvalidAuthToken;
            }
        },
        SecondaryLoginPasswordChanged {
            @Override
            public String getErrorMessage(Context context) {
                LoginActivity.SecondaryLoginMethod lastLoginMethod = PreferredOrgStore.getLoginMethod();
                switch (lastLoginMethod) {
                    case PASSCODE:
                        // Formats with the ID and password labels that executeLogin sets for the
                        // server being logged into, so the text names that server's own fields.
                        return context.getString(R.string.wp_login_alertpasswordchanged_passcode, MyChartManager.getLoginIdLabel(), MyChartManager.getLoginPasswordLabel());
                    case BIOMETRIC:
                        return context.getString(R.string.wp_login_alertpasswordchanged_biometric, MyChartManager.getLoginIdLabel(), MyChartManager.getLoginPasswordLabel());
                    default:
                        return context.getString(R.string.wp_login_alertgeneral);
                }
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.SecondaryLoginPasswordChanged;
            }
        },

        SecondaryLoginDeviceInActive {
            @Override
            public String getErrorMessage(Context context) {
                return SecondaryLoginUnknownError.getErrorMessage(context);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.SecondaryLoginDeviceInActive;
            }
        },

        SecondaryLoginDeviceNotFound {
            @Override
            public String getErrorMessage(Context context) {
                return SecondaryLoginUnknownError.getErrorMessage(context);
            }

            @Override
            public LoginStatus getNewStatus() {
                return LoginStatus.SecondaryLoginDeviceNotFound;
            }
        },

        /**
         * From here on no constant overrides getNewStatus, so fromNewAuth never returns these for
         * a non-null status; they are chosen directly by code instead, for example ServerOverload
         * by execLoginTask on an HTTP 429 reply.
         */
        ServerOverload {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_alert_server_overload);
            }
        },
        NoPatientAccess {
            @Override
            public String getErrorMessage(Context context) {
                return CustomStrings.getString(context, CustomStrings.StringType.NO_PATIENT_ACCESS);
            }
        },
        ReadOnlyServer  {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_alertreadonly);
            }
        },
        SecurityException {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_generic_badsecurityerror);
            }
        },
        /**
         * UserCanceled, TermsConditionsDeclined, LibraryExpired and the four
         * SecondaryLoginIncorrect constants return an empty message, as Success does, so a caller
         * that shows getErrorMessage shows no text for them.
         */
        UserCanceled {
            @Override
            public String getErrorMessage(Context context) {
                return "";
            }
        },
        PatientsLoadFailed {
            @Override
            public String getErrorMessage(Context context) {
                return LoginServerError.getErrorMessage(context);
            }
        },
        TermsConditionsDeclined {
            @Override
            public String getErrorMessage(Context context) {
                return "";
            }
        },
        TermsConditionsLoadFailed {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_termsconditions_couldnotload);
            }
        },
        LibraryExpired {
            @Override
            public String getErrorMessage(Context context) {
                return "";
            }
        },
        SecondaryLoginIncorrectPasscode {
            @Override
            public String getErrorMessage(Context context) {
                return "";
            }
        },
        SecondaryLoginIncorrectPasscodeDisabled {
            @Override
            public String getErrorMessage(Context context) {
                return "";
            }
        },
        SecondaryLoginIncorrectBiometricDisabled {
            @Override
            public String getErrorMessage(Context context) {
                return "";
            }
        },
        SecondaryLoginIncorrectBiometric {
            @Override
            public String getErrorMessage(Context context) {
                return "";
            }
        },
        /**
         * Built by executeLogin when a passcode or biometric login meets an expired password while
         * password services are available; the text names the server's ID and password labels.
         */
        SecondaryLoginPasswordExpired {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_alertpasswordexpired_secondarylogin, MyChartManager.getLoginIdLabel(), MyChartManager.getLoginPasswordLabel());
            }
        },
        MaxAttemptsExceededCanResetPassword {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_max_attempts_exceeded_canresetpassword);
            }
        },
        MaxAttemptsExceededCannotResetPassword {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_max_attempts_exceeded_cannotresetpassword, MyChartManager.getLoginPasswordLabel());
            }
        },
        IncorrectPasswordCannotResetPassword {
            @Override
            public String getErrorMessage(Context context) {
                return context.getString(R.string.wp_login_wrong_password_cannotresetpassword, MyChartManager.getLoginIdLabel(), MyChartManager.getLoginPasswordLabel());
            }
        };

        /**
         * Each constant must supply a message; an empty string means there is nothing to display.
         */
        public abstract String getErrorMessage(Context context);

        public String getErrorTitle(Context context) {
            return "";
        }

        /**
         * Null unless overridden. fromNewAuth returns the first match in declaration order, so two
         * constants mapping to the same LoginStatus would leave the later one unreachable.
         */
        public LoginStatus getNewStatus() {
            return null;
        }

        /**
         * Scans constants in declaration order and returns the first whose status is identical to
         * newStatus; a status that no constant maps to yields Failed. A null argument matches
         * ServerOverload, the first constant left with the default null status.
         */
        public static LoginResult fromNewAuth(LoginStatus newStatus) {
            for (LoginResult result : LoginResult.values()) {
                if (result.getNewStatus() == newStatus) {
                    return result;
                }
            }
            return LoginResult.Failed;
        }
    }

    /**
     * Receives the outcome of fetchPatientAccesses: onFailed carries the server's non-success
     * result, or PatientsLoadFailed when the request itself failed.
     */
    public interface PatientAccessCallback {
        void onSucceeded();
        void onFailed(LoginResult result);
    }

    /**
     * Outcome of acceptTermsConditions; failure carries no detail, whether the reply lacked a true
     * value or the request failed.
     */
    public interface AcceptTermsCallback {
        void onSucceeded();
        void onFailed();
    }

    /**
     * Outcome of fetchTermsConditions; onSucceeded is only called with a non-null result whose
     * content is non-empty.
     */
    public interface TermsConditionsCallback {
        void onSucceeded(TermsConditions termsConditions);
        void onFailed();
    }

    /**
     * Outcome of authenticateUser; onFailed gets the parsed response's result, or LoginServerError
     * when the request fails or cannot be built.
     */
    public interface AuthenticateCallback{
        void onSucceeded();
        void onFailed(LoginResult result);
    }

    /**
     * Link between execLoginTask and executeLogin: onSucceeded leads to completeLogin, onFailed to
     * result delivery after any secondary-login adjustment.
     */
    public interface LoginExecutionCallback {
        void onSucceeded();
        void onFailed(LoginResult result);
    }

    /**
     * Used by the biometric path; it forwards unchanged, so the usernameEncrypted flag becomes
     * executeLogin's passwordEncrypted argument and saveCredentials is false.
     */
    public static AsyncTask startLogin(IWPOnLoginListener listener, String username, String password, boolean doAssociation, WebServer server, boolean usernameEncrypted, LoginActivity.SecondaryLoginMethod secondaryLoginMethod, int requestCode) {
        return startLoginDefault(listener, username, password, doAssociation, server, usernameEncrypted, secondaryLoginMethod, requestCode);
    }

    /**
     * Runs any pending deep link and then broadcasts that the post-login ref tasks completed with
     * it.
     */
    public static void resumeAfterLogin(Context context) {
        resumeWithDeepLink(context);
    }

    /**
     * Restarts by reloading the user context, which also re-fetches organization data; the current
     * context must already hold at least one user.
     */
    public static void restartSession(Context context) {
        reloadUserContext(context);
    }

    /**
     * Rebuilds a LoginResult from an intent made by createResultIntent. Anything that cannot be
     * matched, whether a null intent, a missing or empty extra or a name of no current constant,
     * is treated as UserCanceled.
     */
    public static LoginResult parseLoginResult(Intent data) {
        // If our data was null, the user just cancelled, so just return Cancelled.
        if (data == null) {
            return LoginResult.UserCanceled;
        }
        String loginResult = data.getStringExtra(KEY_LOGIN_RESULT);
        if (StringUtil.isNullOrEmpty(loginResult)) {
            return LoginResult.UserCanceled;
        }
        // Exact, case-sensitive name match: an extra of "failed" does not match Failed and so
        // becomes UserCanceled.
        for (LoginResult result : LoginResult.values()) {
            if (result.name().equals(loginResult)) {
                return result;
            }
        }
        return LoginResult.UserCanceled;
    }

    // Login step methods:

    public static void launchTwoFactorFlow(final Context context, Intent twoFactorIntent, final IWPOnLoginListener listener,
                                            final int requestCode, final boolean usernameEncrypted) {
        // The two-factor screen signals completion through a local broadcast on this action,
        // carrying a boolean success extra, and the login continues from that broadcast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("twoFactorFinished");

        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Dropping a previous receiver keeps a repeated launch from delivering two completions for
        // one login.
        if (twoFactorReceiver != null) {
            localBroadcastManager.unregisterReceiver(twoFactorReceiver);
        }
        twoFactorReceiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra counts as failure; false then reaches
                // continueIfPasswordExpired, which does nothing, so no result is delivered on that
                // path.
                boolean wasSuccessful = intent.getBooleanExtra("twoFactorWorkflowComplete", false);
                onTwoFactorComplete(context, wasSuccessful, listener, requestCode, usernameEncrypted);

                // One-shot: the receiver removes itself after its first broadcast, so later
                // broadcasts on this action are not handled here.
                localBroadcastManager.unregisterReceiver(this);
            }
        };
        localBroadcastManager.registerReceiver(twoFactorReceiver, intentFilter);
        // The receiver is registered before the activity starts, so a completion broadcast sent
        // while it runs is caught.
        listener.startActivityForResult(twoFactorIntent, requestCode);

        // Stored data is cleared as soon as the two-factor screen has been requested, whether or
        // not the flow later succeeds.
        StoredDataCleaner.clearAll();
    }

    public static void presentTwoFactorFlow(Context context, Intent twoFactorIntent, IWPOnLoginListener listener, int requestCode, boolean usernameEncrypted) {
        launchTwoFactorFlow(context, twoFactorIntent, listener, requestCode, usernameEncrypted);
    }

    /**
     * wasSuccessful becomes continueFlow, and the usernameEncrypted value is passed on in the slot
     * that continueIfPasswordExpired names doAssociation.
     */
    public static void onTwoFactorComplete(Context context, Boolean wasSuccessful, IWPOnLoginListener listener, int requestCode, boolean usernameEncrypted) {
        continueIfPasswordExpired(context, wasSuccessful, listener, requestCode, usernameEncrypted);
    }

    /**
     * Chooses between enrollment and verification. Enrollment first loads two-factor details and
     * opens the enrollment screen when they arrive; verification builds its intent at once from
     * the destinations, username and password held in AppContextUtil.
     */
    public static void startTwoFactorFlow(final Context context, final IWPOnLoginListener listener,
                                           final int requestCode, boolean requiresEnrollment, final boolean usernameEncrypted) {
        ComponentAPIProvider componentAPIProvider = ComponentAPIProvider.getComponentAPIProvider();

        final IAuthenticationComponentAPI authComponentAPI = componentAPIProvider.get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        // Built from the current server and the stored authenticate response; completeLogin makes
        // the server current through saveServerSettings before it can reach this method.
        final UserContext userContext = ContextProvider.get().getContext(AppContextUtil.getCurrentWebServer(), AppContextUtil.getAuthenticateResponse());
        if (requiresEnrollment) {
            // Enrollment needs two-factor details from the server, so the enrollment screen only
            // opens inside the success callback, after that request returns.
            authComponentAPI.loadTwoFactorInformation(userContext, new OnWebServiceCompleteListener<IAuthenticationComponentAPI.ITwoFactorInformation>() {
                @Override
                public void onWebServiceComplete(IAuthenticationComponentAPI.ITwoFactorInformation twoFactorInformation) {
                    Intent twoFactorIntent = authComponentAPI.getIntentForTwoFactorEnrollment(context, userContext, twoFactorInformation);
                    presentTwoFactorFlow(context, twoFactorIntent, listener, requestCode, usernameEncrypted);
                }
            }, new OnWebServiceErrorListener() {
                @Override
                public void onWebServiceError(WebServiceFailedException e) {
                    // We cannot continue, because we do not have the data we need to complete 2FA
                    finishLoginWithResult(listener, LoginResult.LoginServerError, requestCode);
                }
            });
        } else {
            // Destinations arrive as one comma-separated string and are split on a literal comma:
            // "a,b" gives two entries, and a string without commas gives one.
            String destinations = AppContextUtil.getTwoFactorDestinations();

            // We're good to go for 2FA authentication.
            String [] formattedTFADestinationArray = destinations.split(Pattern.quote(","));
            // The expiration notice shows only when the stored flag asks for it and no forced
            // password change follows; with PasswordExpired and password services,
            // shouldPromptPasswordChange is true and the notice is off.
            boolean shouldShowPasswordExpiration = AppContextUtil.shouldShowPasswordExpiration() && !shouldPromptPasswordChange();
            String username = AppContextUtil.getUsername();
            String password = AppContextUtil.getPassword();

            Intent twoFactorIntent = authComponentAPI.getIntentForTwoFactorAuthentication(context, userContext, formattedTFADestinationArray, shouldShowPasswordExpiration, username, password);
            launchTwoFactorFlow(context, twoFactorIntent, listener, requestCode, usernameEncrypted);
        }
    }

    /**
     * True only when the stored login result is PasswordExpired and the server offers password
     * services; without those services an expired password does not open the change screen.
     */
    public static boolean shouldPromptPasswordChange() {
        // We prompt for a password change whenever the password is expired.
        boolean passwordExpired = AppContextUtil.getLoginResult() == LoginResult.PasswordExpired;
        boolean passwordServicesAvailable = AppContextUtil.is2017FeatureAvailable(AuthenticateResponse.Available2017Features.PASSWORD_SERVICES);

        return passwordExpired && passwordServicesAvailable;
    }

    /**
     * Opens the password-expiry change screen and waits for its local finish broadcast. A
     * successful change reloads patient accesses and then starts the terms step through
     * startLoginFlow.
     */
    public static void startPasswordChangeFlow(final Context context, final IWPOnLoginListener listener, final int requestCode, final boolean usernameEncrypted) {
        Intent passwordChangeActivityIntent = PasswordChangeActivity.makeIntent(context, PasswordChangeActivity.PasswordChangeType.PasswordExpiry);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("passwordChangeFinished");

        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // Replaces any receiver left registered from an earlier launch.
        if (passwordChangeReceiver != null) {
            localBroadcastManager.unregisterReceiver(passwordChangeReceiver);
        }
        passwordChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean wasSuccessful = intent.getBooleanExtra("passwordChangeWorkflowComplete", false);
                // A finished password change leads on to patient accesses, then terms and
                // conditions. An unsuccessful change ends the flow silently, with no result delivered.
                if (wasSuccessful) {
                    fetchPatientAccesses(new PatientAccessCallback() {
                        @Override
                        public void onSucceeded() {
                            // continueFlow is passed as true because the change already succeeded;
                            // startLoginFlow then runs the terms-and-conditions step.
                            startLoginFlow(context, true, listener, requestCode, usernameEncrypted);
                        }

                        @Override
                        public void onFailed(LoginResult result) {
                            finishLoginWithResult(listener, result, requestCode);
                        }
                    });
                }

                localBroadcastManager.unregisterReceiver(this);
            }
        };
        localBroadcastManager.registerReceiver(passwordChangeReceiver, intentFilter);
        // Registered first and launched second, so the broadcast from the change screen is not
        // missed.
        listener.startActivityForResult(passwordChangeActivityIntent, requestCode);
    }

    /**
     * Last step before success. If terms must be accepted, the terms screen runs and its finish
     * broadcast decides whether post-login continues; otherwise any pending deep link is prepared
     * and post-login proceeds with it.
     */
    public static void startTermsConditionsFlow(final Context context, final IWPOnLoginListener listener, final int requestCode, final boolean usernameEncrypted) {
        if (PreferredOrgStore.needsTermsConditions()) {
            Intent terms = new Intent(context, TermsConditionsActivity.class);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("termsConditionsFinished");

            final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            if (termsConditionsReceiver != null) {
                localBroadcastManager.unregisterReceiver(termsConditionsReceiver);
            }
            termsConditionsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    boolean wasSuccessful = intent.getBooleanExtra("termsConditionsWorkflowComplete", false);
                    // The terms path passes no deep link, so SwitchPersonContext is not added and
                    // the result intent is built from null.
                    finishDeepLinkLogin(context, wasSuccessful, listener, requestCode, usernameEncrypted, null);

                    localBroadcastManager.unregisterReceiver(this);
                }
            };
            localBroadcastManager.registerReceiver(termsConditionsReceiver, intentFilter);
            listener.startActivityForResult(terms, requestCode);
        } else {
            // The callback may run now or later, depending on what DeepLinkExecutor reports inside
            // handleDeepLink.
            handleDeepLink(context, new DeepLinkCallback() {
                @Override
                public void onDeepLinkReady(PushNotificationInfo notificationInfo, IDeepLink deepLink) {
                    finishDeepLinkLogin(context, true, listener, requestCode, usernameEncrypted, deepLink);
                }
            });
        }
    }

    // Util methods:

    public static AsyncTask startLoginDefault(IWPOnLoginListener listener, String username, String password, boolean doAssociation, WebServer server, boolean usernameEncrypted, LoginActivity.SecondaryLoginMethod secondaryLoginMethod, int requestCode) {
        // saveCredentials is fixed to false here, so only startLoginWithFlags can request saving
        // credentials.
        return executeLogin(listener, username, password, doAssociation, server, usernameEncrypted, secondaryLoginMethod, requestCode, false);
    }

    /**
     * Association login: doAssociation is true and the encrypted flag false, so execLoginTask
     * calls associationLogin.
     */
    public static AsyncTask startCredentialLogin(IWPOnLoginListener listener, String username, String password, WebServer server, int requestCode) {
        return startLoginDefault(listener, username, password, true, server, false, null, requestCode);
    }

    /**
     * usernameEncrypted is passed as false; a BIOMETRIC or PASSCODE method routes execLoginTask to
     * secondaryLogin, while a null method falls through to a plain login with doAssociation false.
     */
    public static AsyncTask startSecondaryLogin(IWPOnLoginListener listener, String encryptedUsername, String encryptedPassword, WebServer server, LoginActivity.SecondaryLoginMethod secondaryLoginMethod, int requestCode) {
        return startLoginDefault(listener, encryptedUsername, encryptedPassword, false, server, false, secondaryLoginMethod, requestCode);
    }

    /**
     * Only entry that forwards saveCredentials; with both flags false and no secondary method it
     * always reaches task.login.
     */
    public static AsyncTask startLoginWithFlags(IWPOnLoginListener listener, String encryptedUsername, String encryptedPassword, WebServer server, int requestCode, boolean saveCredentials) {
        return executeLogin(listener, encryptedUsername, encryptedPassword, false, server, false, null, requestCode, saveCredentials);
    }

    /**
     * Requires a branded server for the listener's context and throws AssertionError otherwise.
     * The encrypted flag is true, so execLoginTask uses libraryLogin whatever doAssociation says.
     */
    public static AsyncTask startLibraryLogin(IWPOnLoginListener listener, String username, String password, boolean doAssociation, int requestCode) {
        Context context = getContextFromListener(listener);
        WebServer server = WebServer.getBrandedServer(context);
        if (server == null) {
            throw new AssertionError("The method libraryLogin must be called in a branded app.");
        }

        return startLoginDefault(listener, username, password, doAssociation, server, true, null, requestCode);
    }

    /**
     * Checks the passcode locally before any network call. A value that is not exactly four
     * characters or differs from the stored one counts as a failed attempt; a match resets the
     * counter and logs in with the password saved for secondary login.
     */
    public static AsyncTask startPasscodeLogin(IWPOnLoginListener listener, String encryptedPasscode, int requestCode) {
        Context context = getContextFromListener(listener);
        WebServer server = WebServer.getBrandedServer(context);
        if (server == null) {
            throw new AssertionError("The method libraryPasscodeLogin must be called in a branded app.");
        }

        String orgId = server.getOrgId();
        String username = AccountUtil.getSavedUsername(orgId);

        // Passcode login needs secondary login allowed on the server, passcode enabled for the
        // organization and a saved username; if any is missing the listener at once gets
        // SecondaryLoginInvalidAuthToken and no task is started.
        if (server.isSecondaryLoginDisabled() || !AccountUtil.isPasscodeEnabled(orgId) || StringUtil.isNullOrEmpty(username)) {
            // Passcode login is not available.
            Intent passcodeLockoutIntent = createResultIntent(LoginResult.SecondaryLoginInvalidAuthToken);
            listener.onActivityResult(requestCode, Activity.RESULT_CANCELED, passcodeLockoutIntent, null);
            return null;
        }

        if (encryptedPasscode.length() == 4 && StringUtil.areEqual(encryptedPasscode, AccountUtil.getPasscode(orgId))) {
            AccountUtil.setFailedPasscodeAttempts(0, orgId);
            final String passcodeProtectedPassword = AccountUtil.getSecondaryLoginPassword(orgId);
            // Logs in as a PASSCODE secondary login using the saved username and the stored
            // secondary password, with the encrypted flag set.
            return startLoginDefault(listener, username, passcodeProtectedPassword, false, server, true, LoginActivity.SecondaryLoginMethod.PASSCODE, requestCode);
        } else {
            CustomStrings.loadForOrganization(orgId);
            // Failed attempts are counted per organization and persisted, so they add up across
            // separate calls.
            int numFailedAttempts = AccountUtil.getFailedPasscodeAttempts(orgId);
            numFailedAttempts++;
            AccountUtil.setFailedPasscodeAttempts(numFailedAttempts, orgId);

            Intent passcodeIntent;
            // The fifth failure disables the passcode: with three stored failures the count
            // becomes four and only SecondaryLoginIncorrectPasscode is returned; with four it
            // becomes five, the passcode is turned off and SecondaryLoginIncorrectPasscodeDisabled
            // is returned.
            if (numFailedAttempts == 5) {
                passcodeIntent = createResultIntent(LoginResult.SecondaryLoginIncorrectPasscodeDisabled);
                AccountUtil.disablePasscode(context, orgId);
            } else {
                passcodeIntent = createResultIntent(LoginResult.SecondaryLoginIncorrectPasscode);
            }
            // Both failure results go back as RESULT_CANCELED and the method returns null, since
            // no network login was started.
            listener.onActivityResult(requestCode, Activity.RESULT_CANCELED, passcodeIntent, null);
            return null;
        }
    }

    /**
     * Biometric counterpart of startPasscodeLogin. After similar availability checks it shows a
     * biometric prompt through BiometricUtils; only a recognised biometric leads to a network
     * login, while cancel and lockout are reported to the listener directly.
     */
    public static void startBiometricLogin(final IWPOnLoginListener listener, final int requestCode) {
        final Context context = getContextFromListener(listener);
        final WebServer server = WebServer.getBrandedServer(context);
        if (server == null) {
            throw new AssertionError("The method libraryBiometricLogin must be called in a branded app.");
        }

        final String orgId = server.getOrgId();
        final String username = AccountUtil.getSavedUsername(orgId);

        // Unavailability is reported as SecondaryLoginIncorrectBiometricDisabled, whereas the
        // passcode path reports SecondaryLoginInvalidAuthToken for the same situation.
        if (server.isSecondaryLoginDisabled() || !AccountUtil.isBiometricEnabled(orgId) || StringUtil.isNullOrEmpty(username)) {
            // Biometric login is not available.
            Intent biometricLockoutIntent = createResultIntent(LoginResult.SecondaryLoginIncorrectBiometricDisabled);
            listener.onActivityResult(requestCode, Activity.RESULT_CANCELED, biometricLockoutIntent, null);
            return;
        }
        final BiometricUtils.IOnBiometricLogin onBiometricLogin = new BiometricUtils.IOnBiometricLogin() {
            @Override
            public void onSuccess() {
                // The saved secondary password is read only when the prompt succeeds; the
                // AsyncTask that startLogin returns is not kept.
                startLogin(listener, username, AccountUtil.getSecondaryLoginPassword(orgId), false, server, true, LoginActivity.SecondaryLoginMethod.BIOMETRIC, requestCode);
            }

            @Override
            public void onCancel() {
                Intent biometricCancelIntent = createResultIntent(LoginResult.UserCanceled);
                listener.onActivityResult(requestCode, Activity.RESULT_CANCELED, biometricCancelIntent, null);
            }

            @Override
            public void onMaxAttempts() {
                // Too many failed biometric tries turn biometric login off for this organization
                // before the listener hears of it.
                AccountUtil.disableBiometric(context, orgId);
                Intent biometricLockoutIntent = createResultIntent(LoginResult.SecondaryLoginIncorrectBiometricDisabled);
                listener.onActivityResult(requestCode, Activity.RESULT_CANCELED, biometricLockoutIntent, null);
            }
        };
        // The prompt is anchored to the listener's fragment when it has one, otherwise to its
        // activity; both use the app name as title.
        if (listener.getFragment() != null) {
            String title = context.getString(R.string.app_name);
            BiometricUtils.showBiometricPrompt(listener.getFragment(), title, onBiometricLogin);
        } else {
            String title = context.getString(R.string.app_name);
            BiometricUtils.showBiometricPrompt(listener.getFragmentActivity(), title, onBiometricLogin);
        }
    }

    /**
     * Registers the current web-service URL with UrlProvider under this URL type, so it tracks the
     * server just logged into; completeLogin calls it after saving server settings.
     */
    public static void updateInterconnectUrl() {
        final String interconnectUrl = MyChartManager.getUrlForWebServices();
        UrlProvider.getInstance().setUrl(UrlType.Interconnect, interconnectUrl);
    }

    /**
     * Fire-and-forget request naming the affiliate website for branding. Both callbacks do nothing
     * and any exception while building or posting is caught, so the login continues whatever
     * happens to this request.
     */
    public static void setAffiliateBranding() {
        CustomAsyncTask<String> task = new CustomAsyncTask<>(new TaskCallback<String>() {
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // Errors are ignored.
            }

            @Override
            public void onSuccess(String result) {
                // The result is ignored.
            }

        });

        try {
            // The body is a SOAP document with one WebsiteName element inside
            // SetAffiliateBrandingWebsiteRequest, posted under the same namespace it was built
            // with.
            SoapRequestBuilder requestBuilder = new SoapRequestBuilder(CustomAsyncTask.Namespace.MyChart_2019_Service);
            requestBuilder.startDocument();
            requestBuilder.startElement("SetAffiliateBrandingWebsiteRequest");
            requestBuilder.addElement("WebsiteName", AppContextUtil.getAffiliateWebsiteName());
            requestBuilder.endElement("SetAffiliateBrandingWebsiteRequest");
            requestBuilder.endDocument();
            String request = requestBuilder.toString();

            task.setNamespace(CustomAsyncTask.Namespace.MyChart_2019_Service);
            task.postRequest("setaffiliatebranding", request);
        } catch (Exception e) {
        }
    }

    /**
     * Persists the server's colour, brand name, website name and secondary-login flag to settings,
     * then makes the server current in AppContextUtil and in ContextProvider, in that order.
     */
    public static void saveServerSettings(Context context, WebServer server) {
        // Update shared preferences:
        AppContextUtil.saveSetting("keep_defaultcolor", server.getDefaultColor());
        AppContextUtil.saveSetting("keep_mychartbrandname", server.getMyChartBrandName());
        AppContextUtil.saveSetting("keep_websitename", server.getWebsiteName());
        AppContextUtil.saveSetting("keep_secondarylogindisabled", server.isSecondaryLoginDisabled());

        // Update our ApplicationContext:
        AppContextUtil.setCurrentWebServer(context, server);

        // Update the ContextProvider:
        ContextProvider.get().updateOrganization(server);
    }

    /**
     * Updates the shared organization, then replaces the user list with the single given user. A
     * null organization changes nothing, and a null user updates only the organization; once a
     * user is set, the optional component API fetched below is told the patient context changed
     * and its shown flag is reset.
     */
    public static void updateContextForUser(IPEOrganization organization, IPEUser user) {
        if (organization == null) {
            return;
        }

        // Update our organization:
        ContextProvider.get().updateOrganization(organization);

        if (user == null) {
            return;
        }

        // Update our user:
        List<IPEUser> users = new ArrayList<>();
        users.add(user);
        ContextProvider.get().updateUser(organization, users);

        IMyChartNowComponentAPI myChartNowComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartNow, IMyChartNowComponentAPI.class);
        if(myChartNowComponentAPI != null) {
            myChartNowComponentAPI.onPatientContextChanged();
            myChartNowComponentAPI.setMyChartNowHasShownForCurrPatient(false);
        }
    }

    /**
     * Precedence is the fragment's context, then the fragment activity, then the listener's own
     * context. A fragment's getContext is null while it is detached, and that null is returned as
     * is.
     */
    public static Context getContextFromListener(IWPOnLoginListener onLoginListener) {
        Context context;
        if (onLoginListener.getFragment() != null) {
            context = onLoginListener.getFragment().getContext();
        } else if (onLoginListener.getFragmentActivity() != null) {
            context = onLoginListener.getFragmentActivity();
        } else {
            context = onLoginListener.getContext();
        }
        return context;
    }

    /**
     * Stores only the constant's name, which parseLoginResult maps back; the intent has no action
     * or target.
     */
    public static Intent createResultIntent(LoginResult loginResult) {
        Intent result = new Intent();
        result.putExtra(KEY_LOGIN_RESULT, loginResult.name());
        return result;
    }

    /**
     * Main login driver. It validates the request code, stops if the test library has expired,
     * records the secondary login method and the server details that later messages and steps
     * read, applies the server locale, and then starts the network login. Success continues into
     * completeLogin; failure may disable secondary login and adjusts a password-expired case
     * before delivering the result.
     */
    public static AsyncTask executeLogin(final IWPOnLoginListener listener, final String username, String password, final boolean doAssociation, final WebServer server,
                                          final boolean passwordEncrypted, LoginActivity.SecondaryLoginMethod secondaryLoginMethod,
                                          final int requestCode, boolean saveCredentials) {
        // Request codes must fit in 16 bits: 65535 is accepted, while 65536 or -1 throws before
        // any shared state is touched.
        if (requestCode < 0 || requestCode >= (1 << 16)) {
            throw new IllegalArgumentException("The request code must be a non-negative integer smaller than 65536");
        }

        final Context context = getContextFromListener(listener);

        // Check our application startup status to make sure the library hasn't expired
        ComponentAPIProvider componentAPIProvider = ComponentAPIProvider.getComponentAPIProvider();
        IApplicationComponentAPI applicationComponentAPI = componentAPIProvider.get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        // An expired test library shows an alert and returns LibraryExpired without touching
        // server or login state; without an application component this check is skipped.
        if (applicationComponentAPI != null && applicationComponentAPI.isTestLibraryExpired()) {
            String message = TestLibraryUtil.getExpiredMessage();
            AlertHelper.showAlert(context, "Test Library", message);
            listener.onActivityResult(requestCode, Activity.RESULT_CANCELED, createResultIntent(LoginResult.LibraryExpired), null);
            return null;
        }

        // Only BIOMETRIC and PASSCODE count as secondary; a null or other method is an ordinary
        // login.
        final boolean isSecondaryLogin = secondaryLoginMethod == LoginActivity.SecondaryLoginMethod.BIOMETRIC || secondaryLoginMethod == LoginActivity.SecondaryLoginMethod.PASSCODE;

        if (isSecondaryLogin) {
            // Stored before the task starts, so the secondary-login error messages can tell which
            // method failed.
            PreferredOrgStore.setLoginMethod(secondaryLoginMethod);
        }

        // Server URL, organization and the ID and password labels are set before the request,
        // since several LoginResult messages format with these labels.
        MyChartManager.setServerUrl(server.getUrl());
        MyChartManager.setOrganization(server);
        MyChartManager.setLoginIdLabel(server.getLoginIdLabel(context));
        MyChartManager.setLoginPasswordLabel(server.getLoginPasswordLabel(context));

        // Loads organization-specific strings, such as the text NoPatientAccess returns, before
        // any result for this server can be shown.
        CustomStrings.loadForOrganization(server.getOrgId());

        // Apply the server's locale before executing the login task.
        LocaleUtil.applyServerLocale(server, context.getResources());

        // The returned AsyncTask is the running login request; callers may keep or ignore it.
        return execLoginTask(username, password, doAssociation, server, passwordEncrypted, isSecondaryLogin, saveCredentials, new LoginExecutionCallback() {
            @Override
            public void onSucceeded() {
                AuthenticationService.handleLoginSuccess(listener, username, server, requestCode, passwordEncrypted, isSecondaryLogin);
            }

            @Override
            public void onFailed(LoginResult result) {
                LoginResult loginResult = result;
                if (isSecondaryLogin) {
                    // Clear secondary login settings if the secondary login itself failed
                    if (isSecondaryLoginError(loginResult)) {
                        // Any of the five errors listed in isSecondaryLoginError disables both
                        // passcode and biometric for the organization, not only the method that
                        // was used.
                        AccountUtil.disablePasscode(context, server.getOrgId());
                        AccountUtil.disableBiometric(context, server.getOrgId());
                    }
                    // execLoginTask reports a secondary login against an expired password as a
                    // failure carrying Success; with password services available that value is
                    // turned into SecondaryLoginPasswordExpired here.
                    if (loginResult == LoginResult.Success && AppContextUtil.getLoginResult() == LoginResult.PasswordExpired && AppContextUtil.is2017FeatureAvailable(AuthenticateResponse.Available2017Features.PASSWORD_SERVICES)) {
                        loginResult = LoginResult.SecondaryLoginPasswordExpired;
                    }
                }
                finishLoginWithResult(listener, loginResult, requestCode);
            }
        });

    }

    /**
     * Builds the login request task and maps its outcome onto the callback. A PasswordExpired
     * reply still counts as success when password services are available, so the password-change
     * step can run later; a secondary login whose stored result is PasswordExpired is reported as
     * failure instead.
     */
    public static AsyncTask execLoginTask(String username, String password, boolean doAssociation, WebServer server,
                                             boolean passwordEncrypted, final boolean isSecondaryLogin, boolean saveCredentials, final LoginExecutionCallback callback) {
        CustomAsyncTask<LoginResult> task = new CustomAsyncTask<>(new TaskCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // Failure unless the result is Success or PasswordExpired with password services:
                // PasswordExpired without those services goes to onFailed, while with them it
                // continues below.
                if (result != LoginResult.Success && (result != LoginResult.PasswordExpired || !AppContextUtil
                        .is2017FeatureAvailable(AuthenticateResponse.Available2017Features.PASSWORD_SERVICES))) {

                    LogManager.getInstance().log("execLoginTask result " + result.name());

                    callback.onFailed(result);
                }
                else {
                    // Reads the login result stored in AppContextUtil rather than the task's
                    // result, so a Success reply combined with a stored PasswordExpired still
                    // fails for passcode or biometric logins.
                    if (AppContextUtil.getLoginResult() == LoginResult.PasswordExpired && isSecondaryLogin) {

                        LogManager.getInstance().log("execLoginTask result " + result.name());

                        callback.onFailed(result);
                    }
                    else {
                        LogManager.getInstance().log("execLoginTask OK result " + result.name());

                        callback.onSucceeded();
                    }
                }
            }

            @Override
            public void onFailure(ErrorInfo result) {
                LogManager.getInstance().logError(result, "execLoginTask failed");

                // Transport failures carry an HTTP status: 429 becomes ServerOverload, and any
                // other status becomes LoginServerError.
                if (result.getHttpStatus() == 429)
                    callback.onFailed(LoginResult.ServerOverload);
                else
                    callback.onFailed(LoginResult.LoginServerError);
            }
        });

        String organization = server.getOrgId();
        String website = server.getWebsiteName();
        // Exactly one login call is made, chosen in this order: secondary login, then the
        // encrypted library login, then association, then the plain login, the only one given
        // saveCredentials. Passcode and biometric logins set the encrypted flag too, but the
        // secondary check comes first, so they use secondaryLogin.
        if (isSecondaryLogin) {
            task.secondaryLogin(username, password, organization, website);
        } else if (passwordEncrypted) {
            task.libraryLogin(username, password, doAssociation, organization, website);
        } else if (doAssociation) {
            task.associationLogin(username, password, organization, website);
        } else {
            task.login(username, password, organization, website, saveCredentials);
        }
        return task;
    }

    /**
     * Forwards every argument unchanged to completeLogin.
     */
    public static void handleLoginSuccess(IWPOnLoginListener listener, String username, WebServer server, int requestCode, boolean usernameEncrypted, boolean isSecondaryLogin) {
        completeLogin(listener, username, server, requestCode, usernameEncrypted, isSecondaryLogin);
    }

    /**
     * Finishes a successful network login and starts the follow-up steps. It updates counters, the
     * username or the passcode counter, server settings, user context and the web-service URL,
     * then takes the first pending step in this order: two-factor, forced password change, and
     * otherwise patient accesses followed by terms and conditions.
     */
    public static void completeLogin(final IWPOnLoginListener listener, String username, WebServer server, final int requestCode, final boolean usernameEncrypted, boolean isSecondaryLogin) {
        final Context context = getContextFromListener(listener);
        IMyChartRefComponentAPI myChartRefComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        if (myChartRefComponentAPI != null) {
            myChartRefComponentAPI.incrementLoginCounter();
        }
        if (MyChartManager.isSelfSubmittedApp() && TestLibraryUtil.shouldShowExpirationWarning()) {
            Toast.makeText(context, TestLibraryUtil.getExpirationWarning(), Toast.LENGTH_LONG).show();
        }
        // A secondary login keeps the saved username and only clears failed passcode attempts; a
        // primary login saves the username it used.
        if (isSecondaryLogin) {
            AccountUtil.setFailedPasscodeAttempts(0, server.getOrgId());
        } else {
            server.saveUsername(username);
        }
        // The preferred-organization store is cleared here, before any two-factor or terms step
        // runs; startTermsConditionsFlow later asks it whether terms are needed.
        PreferredOrgStore.clear();

        AuthenticateResponse response = AppContextUtil.getAuthenticateResponse();
        if (response != null) {
            // Allowed hosts are copied from the authenticate response when there is one; without a
            // response the server's hosts are left untouched.
            server.setAllowedHosts(response.getAllowedHosts());
        }
        saveServerSettings(context, server);
        // The WebServer and the AuthenticateResponse serve as organization and user; a null
        // response updates only the organization.
        updateContextForUser(server, response);
        updateInterconnectUrl();
        if (AppContextUtil.is2019FeatureAvailable(AuthenticateResponse.Available2019Features.H2GAffiliateBranding)) {
            setAffiliateBranding();
        }

        // A null status skips two-factor handling altogether.
        AuthenticateResponse.TwoFactorAuthenticationStatus twoFactorStatus = AppContextUtil.getTwoFactorStatus();
        if (twoFactorStatus != null) {
            switch (twoFactorStatus) {
                case Disabled:
                case NotRequired:
                    break;
                // Unknown with destinations present ends the login with LoginServerError; Unknown
                // without destinations carries on like NotRequired.
                case Unknown:
                    if (AppContextUtil.getTwoFactorDestinations() != null) {
                        deliverLoginResult(listener, LoginResult.LoginServerError, requestCode);
                        return;
                    }
                    break;
                // Any other status starts two-factor: EnrollmentRequired asks for enrollment, and
                // the remaining statuses ask for verification.
                default:
                    startTwoFactorFlow(context, listener, requestCode,
                            twoFactorStatus == AuthenticateResponse.TwoFactorAuthenticationStatus.EnrollmentRequired,
                            usernameEncrypted);
                    return;
            }
        }
        // Checked only when no two-factor step started; after two-factor the same check runs in
        // continueIfPasswordExpired.
        if (shouldPromptPasswordChange()) {
            startPasswordChangeFlow(context, listener, requestCode, usernameEncrypted);
            return;
        }
        // Patient accesses must load before terms; a failure delivers that step's result and ends
        // the login.
        fetchPatientAccesses(new PatientAccessCallback() {
            @Override
            public void onSucceeded() {
                AuthenticationService.startPasswordFlow(context, listener, requestCode, usernameEncrypted);
            }

            @Override
            public void onFailed(LoginResult result) {
                finishLoginWithResult(listener, result, requestCode);
            }
        });
    }

    /**
     * Last step of a completed login. When the flow was not continued it returns without reporting
     * anything. For association logins that can show the home page and have menu options it loads
     * menus first; otherwise it clears login state and returns RESULT_OK to the listener at once.
     */
    public static void handlePostLogin(Context context, boolean continueFlow, final IWPOnLoginListener listener, final int requestCode, final boolean doAssociation, final IDeepLink deepLink) {
        // Nothing to do if the flow was not completed:
        if (!continueFlow) {
            return;
        }

        UserContext userContext = AppContextUtil.getUserContext();
        // doAssociation here is the flag threaded from executeLogin's passwordEncrypted argument
        // through completeLogin; with it set and no user context, the login ends with
        // LoginServerError.
        if (doAssociation && userContext == null) {
            deliverLoginResult(listener, LoginResult.LoginServerError, requestCode);
            return;
        }

        ComponentAPIProvider componentAPIProvider = ComponentAPIProvider.getComponentAPIProvider();
        IHomePageComponentAPI homePageComponentAPI = componentAPIProvider.get(ComponentAPIKey.HomePage, IHomePageComponentAPI.class);
        // The home page counts as available only if the home-page component exists and grants
        // ACCESS_ALLOWED for this user context.
        final boolean canShowHomePage = homePageComponentAPI != null && homePageComponentAPI.hasAccessForHomePage(userContext) == ComponentAccessResult.ACCESS_ALLOWED;

        boolean hasMenuOptions = AppContextUtil.getCurrentWebServer() != null && AppContextUtil.getCurrentWebServer().hasMenuOptions();
        // Menus are loaded before finishing only when all three conditions hold; a menu load
        // failure ends the login with LoginServerError instead of success.
        if (doAssociation && canShowHomePage && hasMenuOptions) {
            final MenusLiveModel menusLiveModel = new MenusLiveModel() {
                @Override
                public void onMenuLoadSucceeded() {
                    // State is cleared only after menus load, so a failed menu load leaves the
                    // login state in place.
                    clearLoginState(context);

                    if (deepLink != null) {
                        // Marks the deep link to open with a person-context switch; the branch
                        // without menus does the same.
                        deepLink.getLaunchOptions().add(DeepLinkOption.SwitchPersonContext);
                    }

                    // Success is reported with a null data intent and the deep link wrapped by
                    // DeepLinkIntents.toResultIntent, which may be given null.
                    listener.onActivityResult(requestCode, Activity.RESULT_OK, null, DeepLinkIntents.toResultIntent(deepLink));
                }

                @Override
                public void onMenuLoadFailed() {
                    finishLoginWithResult(listener, LoginResult.LoginServerError, requestCode);
                }
            };

            menusLiveModel.getMenus(context, userContext);
        } else {
            clearLoginState(context);

            if (deepLink != null) {
                deepLink.getLaunchOptions().add(DeepLinkOption.SwitchPersonContext);
            }

            listener.onActivityResult(requestCode, Activity.RESULT_OK, null, DeepLinkIntents.toResultIntent(deepLink));
        }
    }

    /**
     * Forwards continueFlow and the other arguments unchanged; a false flag stops in
     * startTermsIfRequested.
     */
    public static void startLoginFlow(final Context context, Boolean continueFlow, IWPOnLoginListener listener, int requestCode, boolean doAssociation) {
        startTermsIfRequested(context, continueFlow, listener, requestCode, doAssociation);
    }

    /**
     * Entry after two-factor. A false flag ends here without delivering any result; otherwise it
     * forces a password change when needed, or else loads patient accesses and goes on to terms.
     */
    public static void continueIfPasswordExpired(final Context context, Boolean continueFlow, final IWPOnLoginListener listener, final int requestCode, final boolean doAssociation) {
        if (continueFlow) {
            if (shouldPromptPasswordChange()) {
                startPasswordChangeFlow(context, listener, requestCode, doAssociation);
            }
            else {
                fetchPatientAccesses(new PatientAccessCallback() {
                    @Override
                    public void onSucceeded() {
                        AuthenticationService.startPasswordFlow(context, listener, requestCode, doAssociation);
                    }

                    @Override
                    public void onFailed(LoginResult result) {
                        finishLoginWithResult(listener, result, requestCode);
                    }
                });
            }
        }
    }

    /**
     * Forwards straight to startTermsConditionsFlow.
     */
    public static void startPasswordFlow(Context context, IWPOnLoginListener listener, int requestCode, boolean doAssociation) {
        startTermsConditionsFlow(context, listener, requestCode, doAssociation);
    }

    /**
     * Prepares any pending deep link and, once it is ready, broadcasts that the ref tasks
     * completed with that link.
     */
    public static void resumeWithDeepLink(final Context context) {
        handleDeepLink(context, new DeepLinkCallback() {
            @Override
            public void onDeepLinkReady(PushNotificationInfo pushNotificationInfo, IDeepLink deepLink) {
                notifyRefTasksComplete(context, deepLink);
            }
        });
    }

    /**
     * A false flag stops here without any result.
     */
    public static void startTermsIfRequested(Context context, Boolean shouldProceed, IWPOnLoginListener listener, int requestCode, boolean doAssociation) {
        if (shouldProceed) {
            startTermsConditionsFlow(context, listener, requestCode, doAssociation);
        }
    }

    /**
     * Reports a failed or interrupted login: the application context records the failure, the
     * listener gets RESULT_CANCELED with the result name, and only then is the
     * preferred-organization store cleared, so the listener still sees it while handling the
     * result.
     */
    public static void deliverLoginResult(IWPOnLoginListener listener, LoginResult result, int requestCode) {
        Context context = getContextFromListener(listener);
        ApplicationContextProvider.handleLoginFailure(context);

        listener.onActivityResult(requestCode, Activity.RESULT_CANCELED, createResultIntent(result), null);
        PreferredOrgStore.clear();
    }

    /**
     * Reloads session context for the current organization and its first user, then re-fetches
     * organization data, which ends in a ref-tasks broadcast. The context must already hold at
     * least one user, or get(0) throws.
     */
    public static void reloadUserContext(Context context) {
        if (AppContextUtil.getCurrentWebServer() != null) {
            AppContextUtil.getCurrentWebServer().hasMenuOptions();
        }
        // Asks ContextProvider for a context built from its own current organization and first
        // user.
        ContextProvider.get().getContext(ContextProvider.get().getContext().getOrganization(), ContextProvider.get().getContext().getUsers().get(0));

        fetchOrganizationBranding(context);
    }

    /**
     * Gives the current server a branding configuration before the session restarts. With no
     * branding organization ID, or one already configured, it restarts at once; otherwise it loads
     * branding, stores the loaded configuration or a fallback without branding details, then
     * restarts. An authenticate response and a current server must exist.
     */
    public static void loadBrandingConfiguration(final Context context) {
        final String brandingOrganizationId = AppContextUtil.getAuthenticateResponse().getBrandingOrganizationId();
        if (StringUtils.isNullOrWhiteSpace(brandingOrganizationId)) {
            reloadUserContext(context);
            return;
        }
        if (AppContextUtil.getCurrentWebServer().getBrandingConfiguration() != null
                && AppContextUtil.getCurrentWebServer().getBrandingConfiguration().isConfigured()) {
            reloadUserContext(context);
            return;
        }
        // Passes the branding organization, whether the server offers branding-path lookup, and
        // the current culture code to BrandingLoader.
        BrandingLoader.loadBranding(brandingOrganizationId,
                AppContextUtil.is2020FeatureAvailable(AuthenticateResponse.Available2020Features.BRANDING_PATHS_LOOKUP),
                LocaleUtil.getCultureCode(), new BrandingLoader.BrandingCallback() {
                    @Override
                    public void onBrandingLoaded(MyChartBrandingConfiguration configuration) {
                        AppContextUtil.getCurrentWebServer().setBrandingConfiguration(configuration);
                        restartSession(context);
                    }

                    @Override
                    public void onBrandingFailed() {
                        // Fall back to a configuration without branding details.
                        AppContextUtil.getCurrentWebServer().setBrandingConfiguration(
                                new MyChartBrandingConfiguration(brandingOrganizationId, LocaleUtil.getCultureCode(), null, null));
                        restartSession(context);
                    }
                });
    }

    /**
     * Re-runs branding setup, which ends in the session reload and a ref-tasks broadcast.
     */
    public static void refreshBranding(Context context) {
        loadBrandingConfiguration(context);
    }

    /**
     * Loads the current organization's data; on success it resumes the pending deep link and
     * broadcasts completion, and on failure it broadcasts that the ref tasks did not complete. The
     * loaded string itself is not used here.
     */
    public static void fetchOrganizationBranding(final Context context) {
        String organizationId = AppContextUtil.getCurrentWebServer().getOrgId();

        CustomAsyncTask<String> getOrganizationsTask = new CustomAsyncTask<>(new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
                resumeAfterLogin(context);
            }

            @Override
            public void onFailure(ErrorInfo result) {
                notifyRefTasksIncomplete(context);
            }
        });
        getOrganizationsTask.loadOrganization(organizationId);
    }

    /**
     * Reached from resumeWithDeepLink once the deep link is ready; it only forwards to the
     * broadcast.
     */
    public static void notifyRefTasksComplete(Context context, IDeepLink deepLink) {
        // Notify completion:
        broadcastRefTasksComplete(context, deepLink);
    }

    public static void notifyRefTasksIncomplete(Context context) {
        // Notify completion failed:
        broadcastRefTasksIncomplete(context);
    }

    /**
     * Receivers of this action read the boolean extra; the completion broadcast also carries the
     * deep link, which may be null.
     */
    public static void broadcastRefTasksComplete(Context context, IDeepLink deepLink) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.setAction("mychartRefTasksFinished");
        intent.putExtra("mychartRefTasksComplete", true);
        intent.putExtra(DeepLinkHomeActivity.EXTRA_DEEP_LINK, deepLink);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Same action as the completion broadcast, with the flag set to false and no deep link extra.
     */
    public static void broadcastRefTasksIncomplete(Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.setAction("mychartRefTasksFinished");
        intent.putExtra("mychartRefTasksComplete", false);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Loads the patient accesses for the logged-in user. A Success result calls onSucceeded, any
     * other parsed result reaches onFailed as is, and a transport failure becomes
     * PatientsLoadFailed; a null callback is allowed.
     */
    public static AsyncTask fetchPatientAccesses(final PatientAccessCallback callback) {
        CustomAsyncTask<LoginResult> task = new CustomAsyncTask<>(new TaskCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                if (result == LoginResult.Success) {
                    LogManager.getInstance().log("getPatientAccesses OK!");
                    if (callback != null) {
                        callback.onSucceeded();
                    }
                } else {
                    LogManager.getInstance().log("getPatientAccesses result " + result.name());
                    if (callback != null) {
                        callback.onFailed(result);
                    }
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogManager.getInstance().logError(errorInfo, "getPatientAccesses failed");
                if (callback != null) {
                    callback.onFailed(LoginResult.PatientsLoadFailed);
                }
            }
        });
        task.loadPatientAccesses();
        return task;
    }

    /**
     * Forwards to deliverLoginResult unchanged.
     */
    public static void finishLoginWithResult(IWPOnLoginListener listener, LoginResult error, int requestCode) {
        deliverLoginResult(listener, error, requestCode);
    }

    /**
     * Runs before a successful result: resets passcode settings and the web app for the current
     * user key, marks the authenticate response authenticated, then clears stored data and caches.
     * The user key is read before those clears run, and an authenticate response must exist.
     */
    public static void clearLoginState(Context context) {
        AccountSettingsManager.resetPasscodeSettings(context, false, null);
        WebAppManager.resetWebApp(context, AppContextUtil.getCurrentUserKey());
        AppContextUtil.getAuthenticateResponse().setAuthenticated(true);

        StoredDataCleaner.clearAll();
        CacheCleaner.clear();
    }

    /**
     * Forwards to handlePostLogin; the deep link is null from the terms screen and the pending
     * link otherwise.
     */
    public static void finishDeepLinkLogin(Context context, boolean continueFlow, IWPOnLoginListener listener, int requestCode, boolean doAssociation, IDeepLink deepLink) {
        handlePostLogin(context, continueFlow, listener, requestCode, doAssociation, deepLink);
    }

    /**
     * The five results that executeLogin treats as a failure of the secondary login itself,
     * disabling both passcode and biometric; any other result leaves those settings alone.
     */
    public static boolean isSecondaryLoginError(LoginResult result) {
        switch (result) {
            case SecondaryLoginUnknownError:
            case SecondaryLoginInvalidAuthToken:
            case SecondaryLoginPasswordChanged:
            case SecondaryLoginDeviceInActive:
            case SecondaryLoginDeviceNotFound:
                return true;
            default:
                return false;
        }
    }

    /**
     * Load the current terms and conditions for the currently logged in org.
     *
     * @param setupAccountFlow  Whether or not we have initiated this call from the setup account flow.
     * @param termsConditionsCallback The callback to receive results from the service.
     *
     * @return CustomAsyncTask holding this request.
     */
    public static AsyncTask fetchTermsConditions(boolean setupAccountFlow, final TermsConditionsCallback termsConditionsCallback) {
        CustomAsyncTask<TermsConditions> task = new CustomAsyncTask<>(new TaskCallback<TermsConditions>() {
            @Override
            public void onSuccess(TermsConditions result) {
                // An empty body counts as failure: a null result or one with null or empty content
                // calls onFailed, as a failed request does.
                boolean resultValid = result != null && !StringUtil.isNullOrEmpty(result.getContent());
                if (resultValid) {
                    if (termsConditionsCallback != null) {
                        termsConditionsCallback.onSucceeded(result);
                    }
                } else {
                    if (termsConditionsCallback != null) {
                        termsConditionsCallback.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(ErrorInfo result) {
                if (termsConditionsCallback != null) {
                    termsConditionsCallback.onFailed();
                }
            }
        });

        // Outside the default culture the request moves to another service namespace and carries
        // the culture code as its one parameter; otherwise no parameters are sent.
        String[] params = null;
        if (LocaleUtil.isNonDefaultCulture()) {
            task.setNamespace(CustomAsyncTask.Namespace.MyChart_2011_Service);
            params = new String[]{LocaleUtil.getCultureCode()};
        }
        // The account-setup flow asks for the proxy disclaimer instead of the terms text, through
        // the same parsing and callbacks.
        String callName = setupAccountFlow ? "proxyDisclaimer" : "termsConditions";
        task.callForObject(callName, params, TermsConditions.class, "string", -1);
        return task;
    }

    /**
     * Accept terms and conditions for the currently logged in org.
     *
     * @param acceptTermsCallback The callback to receive results from the service.
     *
     * @return CustomAsyncTask hold this request.
     */
    public static AsyncTask acceptTermsConditions(final AcceptTermsCallback acceptTermsCallback) {
        CustomAsyncTask<String> task = new CustomAsyncTask<>(new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Acceptance is read from the raw reply: a body containing <Result>true</Result>
                // succeeds, while one holding false or no value fails.
                if (result.contains(">true<")) {
                    if (acceptTermsCallback != null) {
                        acceptTermsCallback.onSucceeded();
                    }
                } else {
                    if (acceptTermsCallback != null) {
                        acceptTermsCallback.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(ErrorInfo result) {
                if (acceptTermsCallback != null) {
                    acceptTermsCallback.onFailed();
                }
            }
        });
        task.callForString("acceptTermsConditions", -1);
        return task;
    }

    /**
     * Asks DeepLinkExecutor to run any pending deep link with this callback. On ExecuteSuccess or
     * ExecutePendingRetrievingData the callback is left with the executor; any other result calls
     * it here with no notification info and the executor's pending link, which may be null.
     */
    public static void handleDeepLink(Context context, DeepLinkCallback callback) {
        WPAPIDeepLinkExecuteResult result = DeepLinkExecutor.executePending(context, callback);
        if (result != WPAPIDeepLinkExecuteResult.ExecuteSuccess
                && result != WPAPIDeepLinkExecuteResult.ExecutePendingRetrievingData
                && callback != null) {
            callback.onDeepLinkReady(null, DeepLinkExecutor.pendingDeepLink);
        }
    }

    /**
     * Checks a username and password against the current server without starting any follow-up
     * steps. The reply is parsed as an AuthenticateResponse; Success calls onSucceeded and any
     * other result goes to onFailed.
     */
    public static AsyncTask authenticateUser(String username, String password, final AuthenticateCallback callback) {
        CustomAsyncTask<String> task = new CustomAsyncTask<>(new TaskCallback<String>() {
            @Override
            public void onSuccess(String result) {
                final AuthenticateResponse response = JsonParser.parse(result, "AuthenticateResponse", AuthenticateResponse.class);
                if (response.getLoginResult() == AuthenticationService.LoginResult.Success) {
                    if (callback != null) {
                        callback.onSucceeded();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(response.getLoginResult());
                    }
                }
            }

            @Override
            public void onFailure(ErrorInfo result) {
                if (callback != null) {
                    callback.onFailed(LoginResult.LoginServerError);
                }
            }
        });

        // A null website name is sent when no server is current.
        String websiteName = AppContextUtil.getCurrentWebServer() != null ? AppContextUtil.getCurrentWebServer().getWebsiteName() : null;

        AuthRequest authRequest = new AuthenticateRequest(
                username,
                password,
                websiteName);
        // If the XML cannot be built, the callback fails with LoginServerError at once and the
        // returned task has no request posted.
        try {
            task.postRequest("authenticate", authRequest.toXml(CustomAsyncTask.Namespace.MyChart_2010_Service));
        } catch (IOException ioe) {
            if (callback != null) {
                callback.onFailed(LoginResult.LoginServerError);
            }
        }

        return task;
    }
}

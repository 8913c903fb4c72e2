/*
 * Drives the pre-login screen: it picks the organizations to show, pages between them in a
 * swipeable pager and starts credential, secondary or token logins for the selected one. The list
 * in servers comes from intent extras, restored state, preferred org IDs fetched through
 * ServerLoader, or a push notification or deep link org, and displayServers then picks the page to
 * show. Each page change rebuilds or updates the dot indicators, nav arrows, colors, title and the
 * stored PrefOrgId. Logins go through AuthenticationService with request code 56446, and
 * onActivityResult feeds the result to handleLoginResult, which opens the main activity or shows
 * an error. Static selectedServerIndex and isRedirecting are shared by every instance of this
 * activity in the process, while the two login flags and the deep link fields gate which steps may
 * run.
 */
package epic.mychart.android.library.prelogin;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brivitra.patientengagement.authentication.login.utilities.BiometricUtils;
import com.brivitra.patientengagement.authentication.login.utilities.SamlSessionManager;
import com.brivitra.patientengagement.core.deeplink.DeepLinkContext;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.AnimationUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.WebUtil;

import epic.mychart.android.library.R;
import epic.mychart.android.library.api.authentication.IWPOnLoginListener;
import epic.mychart.android.library.api.general.IWPDeepLink;
import epic.mychart.android.library.dialogs.AlertHelper;
import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customobjects.RecordList;
import epic.mychart.android.library.customviews.LockingViewPager;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.general.DeepLinkExecutor;
import epic.mychart.android.library.general.ServerColors;
import epic.mychart.android.library.pushnotifications.PushNotificationState;
import epic.mychart.android.library.utilities.ActionBarUtil;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.DeviceUtil;
import epic.mychart.android.library.utilities.LocaleUtil;
import epic.mychart.android.library.utilities.PreferenceStore;
import epic.mychart.android.library.utilities.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Displays the login screen with a page for each of the user's organizations.
 */
public class LoginActivity extends PreLoginMyChartActivity
        implements ViewPager.OnPageChangeListener, TextWatcher, ViewTreeObserver.OnGlobalLayoutListener, IWPOnLoginListener {

    /**
     * Possible secondary login methods
     */
    public enum SecondaryLoginMethod {
        /**
         * Each constant carries a fixed int code, so a stored or passed int can be turned back
         * into a method with toSecondaryLoginMethod.
         */
        UNKNOWN(0),
        PASSCODE(1),
        BIOMETRIC(2);

        private int _value;

        SecondaryLoginMethod(int value) {
            this._value = value;
        }

        /**
         * Scans values() in order and returns the first constant whose code matches; for example 2
         * gives BIOMETRIC, and any unmatched code such as 7 falls back to UNKNOWN.
         */
        public static SecondaryLoginMethod toSecondaryLoginMethod(int value) {
            for (SecondaryLoginMethod method : SecondaryLoginMethod.values()) {
                if (method.getIntValue() == value)
                    return method;
            }
            return UNKNOWN;
        }

        public int getIntValue() {
            return this._value;
        }
    }

    /**
     * Static, so it is shared by all instances of this activity; initializeServers,
     * applyLoginResultIntent and onCreate reset it, and hasContent reports no content while it is
     * true.
     */
    public static boolean isRedirecting;

    public LockingViewPager loginPager; // The pager/container for the page for each organization
    public String pendingBrowserUrl; // The URL of a link that the user clicked to launch the browser
    public ViewGroup indicatorContainer; // The container for the current page indicators
    public View leftArrow;
    public View rightArrow;
    public LoginPagerAdapter pagerAdapter;
    public Button switchOrgsButton;
    public View frameParent; // top level parent container
    public View switchOrgsOnboarding; // View for the switch organizations onboarding

    /**
     * Kept in step by onGlobalLayout so the adapter is told only when the keyboard state actually
     * flips.
     */
    public boolean isKeyboardVisible; // Is the device keyboard currently being displayed
    /**
     * Saved and restored in the state bundle under "agts"; onCreate sets it when opening the main
     * activity for an active session, and canAutoLogin refuses to proceed while it is true.
     */
    public boolean isLoginInProgress; // Are we currently logging in
    /**
     * The organizations shown as pages, in page order; the pager adapter is built over this same
     * list, so changes here must be followed by displayServers or a notifyDataSetChanged call.
     */
    public final ArrayList<WebServer> servers = new ArrayList<>();
    /**
     * Usernames typed or remembered per org ID, so swiping between pages keeps what was entered
     * for each; it is saved and restored with the activity state.
     */
    public final HashMap<String, String> usernamesByOrgId = new HashMap<>();
    /**
     * Only stored, exposed through getter and setter and round-tripped through the state bundle
     * here.
     */
    public boolean skipKeypad = false;
    public boolean hasSavedState = false;
    public boolean eulaAccepted = false;

    /**
     * Cleared at the start of initializeServers and set by displayServers once pages are shown;
     * isContentLoaded reports it.
     */
    public boolean serversLoaded = false; // Have the server pages been shown yet

    /**
     * Set by checkBiometricPrompt when there is exactly one preferred org, and forced to true by
     * isContentLoaded while a deep link is pending.
     */
    public boolean biometricPromptNeeded = false;

    /**
     * Guards a running authentication request; each submit method claims it with getAndSet(true)
     * and handleLoginResult releases it unless the result says the login is still in progress.
     */
    public final AtomicBoolean loginInProgress = new AtomicBoolean(false); // Used to check if we are currently in a log in attempt

    /**
     * Static, so a recreated activity starts from the previous page; getValidSelectedIndex clamps
     * it to the end of servers before use.
     */
    public static int selectedServerIndex; // The index of the current page being displayed

    public View lastFocusedView; // Whatever view had focus before we started logging in
    /**
     * Filled from PreferredOrgStore by loadServerUrl; an empty value means no preferred orgs exist
     * and the user must pick providers.
     */
    public String serverUrl; // The '^'-delimited list of preferred org IDs

    public boolean menuItemsVisible = true;
    public boolean usingPhonebookServer = false;

    /**
     * True once a deep link named an org ID; together with deepLinkServer it decides whether
     * swiping away should raise the wrong-org alert.
     */
    public boolean awaitingDeepLinkOrg = false;
    /**
     * The page shown while awaiting a deep link org, captured by showServerPage and cleared by
     * onPageSelected or loginWithDeepLink.
     */
    public WebServer deepLinkServer = null;

    public ColorDrawable primaryColorDrawable; // The color drawable for the action bar
    public ColorDrawable secondaryColorDrawable; // The color drawable for the frame parent
    public ObjectAnimator primaryColorAnimator;
    public ObjectAnimator secondaryColorAnimator;

    public LoginViewHandler loginViewHandler; // The LoginViewHandler
    /**
     * Remembered from submitSecondaryLogin so that a failed secondary login can update the same
     * view's login options.
     */
    public LoginViewHandler.LoginViewHolder pendingHandlerCallback; // The LoginViewHolder that handles the View for the current org

    // Values for logging in through a token login deep link
    public String pendingUsername; // The username when using a deep link to login
    /**
     * The three pending token-login values are filled together by handleTokenLoginUrl and consumed
     * and cleared together in onResume.
     */
    public String pendingAuthToken; // The auth token when using a deep link to login
    public String pendingOrgId; // The org id for the login using the deep link

    /**
     * Chooses the first page to show, in priority order: a token-login org, then a push
     * notification org, then the deep link's org, then the stored selection.
     */
    @Override
    public void displayServers() {
        // canAutoLogin also loads serverUrl as a side effect, so nothing is shown while finishing,
        // without preferred orgs, without an accepted EULA or during a login.
        if (canAutoLogin(false)) {
            // An empty list after auto-login checks pass sends the user to choose providers, and
            // the stored org ID is cleared so no stale selection survives.
            if (servers.size() == 0) {
                showPreferredProviders();

                // Reset the preferred org ID
                PreferenceStore.putString("PrefOrgId", "");
            } else {
                // Parses a pending token-login deep link first so pendingOrgId is available for
                // the check just below.
                handleTokenLoginUrl();

                // findServerIndex runs twice here; both calls see the same list, so the second
                // gives the index the first just validated.
                if (!StringUtils.isNullOrWhiteSpace(pendingOrgId) && findServerIndex(pendingOrgId) >= 0) {
                    selectedServerIndex = findServerIndex(pendingOrgId);
                    showServerPage(selectedServerIndex);
                } else if (DeepLinkExecutor.pendingDeepLink == null || StringUtil.isEmpty(DeepLinkExecutor.pendingDeepLink
                        .getQueryParameters().get("orgid"))) {
                    // With no push notification org, or one not in the list, the clamped stored
                    // index is shown instead.
                    if (StringUtil.isEmpty(
                            PushNotificationState.getInstance().getOrgId())
                            || !selectPushNotificationServer()) {
                        showServerPage(getValidSelectedIndex());
                    }
                } else {
                    // Deep link had an organization ID, so see if the deep link's organization is in the list.
                    int orgIndex = findServerIndex(DeepLinkExecutor.pendingDeepLink.getQueryParameters().get("orgid"));
                    // Set before the lookup, so the wrong-org tracking applies whether or not the
                    // org was found in the list.
                    awaitingDeepLinkOrg = true;

                    // When the org is missing, loadPushNotificationServer may fetch it, but it
                    // returns at once unless a push notification org ID is set.
                    if (orgIndex >= 0) {
                        selectedServerIndex = orgIndex;
                        showServerPage(orgIndex);
                    }
                    else {
                        // Check to see if the org is in the servers even though it's hidden from list or search
                        loadPushNotificationServer();
                    }
                }
                // Marked loaded on every branch that has servers, even when the page itself is
                // shown later by an asynchronous load.
                serversLoaded = true;
            }
        }
    }

    /**
     * Skipped while finishing or while a login is in progress so a running login does not have its
     * server list rebuilt.
     */
    @Override
    public void loadContent() {
        if (!isFinishing() && !isLoginInProgress) {
            initializeServers();
        }
    }

    @Override
    public boolean isContentLoaded() {
        // A pending deep link keeps the content reported as not loaded and asks for the biometric
        // prompt, so applyLoginResultIntent will not redisplay servers yet.
        if (DeepLinkExecutor.isDeepLinkPending()) {
            setBiometricPromptNeeded(true);
            return false;
        }

        return serversLoaded;
    }

    /**
     * Content exists only with at least one server and no redirect in progress.
     */
    @Override
    public boolean hasContent() {
        return servers.size() > 0 && !isRedirecting;
    }

    @Override
    public void onLeaveAppCancelled() {
        // Cancelling or dismissing the leave-app prompt both drop the pending link so a later
        // confirmation cannot open it.
        pendingBrowserUrl = "";
    }

    @Override
    public void onLeaveAppDismissed() {
        pendingBrowserUrl = "";
    }

    @Override
    public Object getRetainedObject() {
        // Never retain LoginActivity
        return null;
    }

    @Override
    public int getScreenType() {
        return 4;
    }

    @Override
    public boolean isPreLoginScreen() {
        return true;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public boolean restoreRetainedObject(Object param) {
        return false;
    }

    /**
     * Called to bind views; the pager's listeners are cleared first so repeated calls register
     * this activity only once.
     */
    @Override
    public void initializeViews() {
        loginPager = (LockingViewPager)findViewById(R.id.Login_Pager);
        loginPager.clearOnPageChangeListeners();
        loginPager.addOnPageChangeListener(this);
        // Keeps up to two pages on each side of the current one alive, so nearby pages keep their
        // state while swiping.
        loginPager.setOffscreenPageLimit(2);
        indicatorContainer = (ViewGroup)findViewById(R.id.Login_IndicatorContainer);
        switchOrgsOnboarding = findViewById(R.id.Switch_Organizations_Onboarding);
        rightArrow = findViewById(R.id.Login_RightArrow);
        leftArrow = findViewById(R.id.Login_LeftArrow);
        pagerAdapter = new LoginPagerAdapter(this, servers);
        frameParent = findViewById(R.id.Login_FrameParent);
        // onGlobalLayout uses this listener to detect the soft keyboard by comparing frame and
        // root heights.
        frameParent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onLeaveAppConfirmed() {
        // Open the pending browser link
        WebUtil.launchBrowser(this, pendingBrowserUrl);
        this.pendingBrowserUrl = "";
    }

    /**
     * Returns the currently selected organization's organization id.
     */
    public final String getSelectedOrgId() {
        // Uses the clamped index; with an empty server list servers.get would throw, so callers
        // need at least one server.
        int index = getValidSelectedIndex();
        return servers.get(index).getOrgId();
    }

    /**
     * Returns the selected server index, clamped to the end of the servers list.
     */
    public int getValidSelectedIndex() {
        // Clamps only the upper end: with 3 servers a stored index of 5 becomes 2 and is written
        // back; an empty list or a negative index is left as is.
        if (servers.size() > 0 && selectedServerIndex >= servers.size()) {
            selectedServerIndex = servers.size() - 1;
        }
        return selectedServerIndex;
    }

    /**
     * Gets the organization ID of a pending push notification.
     */
    public final String getPushNotificationOrgId() {
        // Prefers the org ID that ServerLoader resolves from the raw push value, and falls back to
        // the raw value when resolution gives an empty string.
        String orgId = ServerLoader.resolveOrgId(
                PushNotificationState.getInstance().getOrgId());
        return StringUtil.isEmpty(orgId)
                ? PushNotificationState.getInstance().getOrgId() : orgId;
    }

    public boolean getSkipKeypad() {
        return skipKeypad;
    }

    public void setSkipKeypad(boolean skipKeypad) {
        this.skipKeypad = skipKeypad;
    }

    public boolean getBiometricPromptNeeded() {
        return biometricPromptNeeded;
    }

    public void setBiometricPromptNeeded(boolean biometricPromptNeeded) {
        this.biometricPromptNeeded = biometricPromptNeeded;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String orgId = getSelectedOrgId();
        // The typed text is remembered under the selected org's ID, so each page keeps its own
        // username.
        usernamesByOrgId.put(orgId, s.toString());
        int currentIndex = getValidSelectedIndex();
        // Tells the adapter whether the current page has a non-blank username, which the page can
        // use to update its controls.
        pagerAdapter.setUsernameEntered(currentIndex, !StringUtils.isNullOrWhiteSpace(s.toString()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void attachBaseContext(Context newBase) {
        // Only the app that passes the submitted-app check wraps its context with LocaleUtil,
        // choosing the wrapper by Android version: N and newer use wrapContext, older ones
        // wrapContextLegacy.
        if (MyChartManager.isEpicSubmittedApp()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                super.attachBaseContext(LocaleUtil.wrapContext(newBase));
            } else {
                super.attachBaseContext(LocaleUtil.wrapContextLegacy(newBase));
            }
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Builds the server list by one of four routes: branded single default server, redirect reload
     * from serverUrl, intent extras or serverUrl for an empty list, or a redisplay of the existing
     * list.
     */
    public final void initializeServers() {
        // Servers have not been loaded yet
        serversLoaded = false;

        // A branded app that is not using the phonebook server type always shows just its default
        // server, and that single org is saved as the preferred list.
        if (MyChartManager.isBrandedApp() && WebServer.getCustomServerType() != WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK) {
            isRedirecting = false;

            // Force an update of the action bar
            supportInvalidateOptionsMenu();

            servers.clear();
            servers.add(WebServer.getDefaultServer(this));
            PreferredOrgStore.savePreferredOrgs(servers);
            displayServers();
        } else if (isRedirecting) {
            // A redirect reloads the orgs from the saved '^'-delimited IDs; without any IDs there
            // is nothing to show and the activity finishes.
            isRedirecting = false;
            if (!StringUtils.isNullOrWhiteSpace(serverUrl)) {
                loadServersByOrgIds(StringUtils.parseDelimited(serverUrl, '^'));
            } else {
                finish();
            }
        } else if (servers.size() == 0) {
            // Preferred orgs passed through makeIntent or addServerExtras take priority over the
            // stored org IDs.
            List<WebServer> preferredOrgs = getIntent().getParcelableArrayListExtra("mychart.prelogin.LoginActivity.Extras_Preferred_Orgs");
            // In the submitted app using the phonebook type, the default server is put at index 0
            // ahead of the passed orgs.
            if (preferredOrgs != null  && MyChartManager.isEpicSubmittedApp() && WebServer.getCustomServerType() == WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK) {
                WebServer epicSubmittedServer = WebServer.getDefaultServer(this);
                preferredOrgs.add(0, epicSubmittedServer);
            }

            if (preferredOrgs != null && !preferredOrgs.isEmpty()) {
                // Configure the biometric prompt only when there is a single server.
                if (preferredOrgs.size() == 1) {
                    // With one org the biometric prompt decision can be made up front, since there
                    // is no page choice to wait for.
                    checkBiometricPrompt(preferredOrgs.get(0));
                }

                servers.addAll(preferredOrgs);

                // Use the organization requested by the intent, if any, otherwise keep the current selection.
                int selectedOrgIndex = getIntent().getIntExtra("mychart.prelogin.LoginActivity.Extras_Selected_Org", -1);
                // An intent index of -1 means none was given; then the stored static index is
                // kept, and only a negative stored index is reset to 0.
                if (selectedOrgIndex >= 0) {
                    selectedServerIndex = selectedOrgIndex;
                } else if (selectedServerIndex < 0) {
                    selectedServerIndex = 0;
                }
                // Clamped before use, since the intent or stored index may point past the end of
                // the new list.
                int selectedIndex = getValidSelectedIndex();

                // A prefilled username from the intent is filed under the selected org so its page
                // shows it.
                String prefilledUsername = getIntent().getStringExtra("mychart.prelogin.LoginActivity.Extras_UserName");
                if (!StringUtils.isNullOrWhiteSpace(prefilledUsername)) {
                    usernamesByOrgId.put(servers.get(selectedIndex).getOrgId(), prefilledUsername);
                }

                displayServers();
            } else if (!StringUtils.isNullOrWhiteSpace(serverUrl)) {
                // Without intent orgs, the stored IDs are split on '^', for example "A^B" gives A
                // and B, and fetched from the server in that order.
                List<String> orgIds = StringUtils.parseDelimited(serverUrl, '^');
                if (!orgIds.isEmpty()) {
                    loadServersByOrgIds(orgIds);
                }
            }
        } else {
            // Servers already exist, for example after restoreState, so they are shown again
            // without reloading.
            displayServers();
        }
    }

    /**
     * The cast is unchecked because the bundle returns the map as a plain Serializable.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void restoreState(Bundle state) {
        // The keys read here must match the ones written in saveState.
        this.isLoginInProgress = state.getBoolean("agts");

        // Re-populate the usernames list
        Map<String, String> untypedUsernames = (Map<String, String>)state.getSerializable("LoginActivity.State_Username");
        if (untypedUsernames != null) {
            usernamesByOrgId.putAll(untypedUsernames);
        }

        // A restored list replaces the current one; if none was saved the current list is kept.
        ArrayList<WebServer> untypedServers = state.getParcelableArrayList("LoginActivity#serverList");
        if (untypedServers != null) {
            servers.clear();
            servers.addAll(untypedServers);
        }

        // hasSavedState lets onCreate tell a fresh start from a recreation when deciding whether
        // to jump to the main activity.
        skipKeypad = state.getBoolean("LoginActivity#skipKeypad");
        this.hasSavedState = true;
    }

    @Override
    public void saveState(Bundle state) {
        // Writes the same four keys that restoreState reads back.
        state.putBoolean("agts", isLoginInProgress);
        state.putSerializable("LoginActivity.State_Username", usernamesByOrgId);
        state.putParcelableArrayList("LoginActivity#serverList", servers);
        state.putBoolean("LoginActivity#skipKeypad", skipKeypad);
    }

    /**
     * Sets up the screen and decides whether to show providers, the EULA, or go straight to the
     * main activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wp_login);
        ActionBarUtil.setStatusBarColor(this, getResources().getColor(R.color.wp_Black));
        isRedirecting = false;
        usingPhonebookServer = (WebServer.getCustomServerType() == WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK);
        // A stored reset flag is cleared before acting on it, so the provider chooser is opened
        // only once per setting.
        boolean shouldReset = PreferenceStore.getBoolean(
                ApplicationContextProvider.getOrgSelectionPreferenceKey(), false);
        if (shouldReset) {
            PreferenceStore.putBoolean(
                    ApplicationContextProvider.getOrgSelectionPreferenceKey(), false);
            showPreferredProviders();
        }
        if (!this.isFinishing()) {
            // Show EULA
            this.eulaAccepted = PreferenceStore.getBoolean("Preference_EULAAccepted_01", false);
            // Without an accepted EULA, apps not passing the self-submitted check must show the
            // EULA before anything else; its result arrives as request code 3.
            if (!this.eulaAccepted && !MyChartManager.isSelfSubmittedApp()) {
                showEulaActivity();
            } else { // Load our url/servers
                // loadServerUrl returns false when no preferred org IDs are stored, so the user
                // must pick providers first.
                if (!loadServerUrl(false)) {
                    showPreferredProviders();
                } else {
                    // An existing valid session skips login, but after a recreation only when a
                    // login was already in progress, so a user on the login screen is not moved on
                    // unexpectedly.
                    if (ApplicationContextProvider.hasActiveSession() && !isSessionInvalid() && (!this.hasSavedState || this.isLoginInProgress)) {
                        this.isLoginInProgress = true;
                        openMainActivity(null);
                    } else {
                        this.isLoginInProgress = false;
                    }
                }
            }
        }
    }

    /**
     * Starts the main activity, passing the deep link if any, and finishes this one.
     */
    public final void openMainActivity(IWPDeepLink deepLink) {
        Intent intent = MyChartManager.getMainActivityIntentInternal(this, deepLink);
        // NEW_TASK with CLEAR_TASK replaces the whole task, so back from the main activity does
        // not return to the login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The home item is inflated only once and only while the current page shows a web view;
        // otherwise the switch button is restored unless onboarding is visible.
        MenuInflater inflater = getMenuInflater();

        // Show the home menu while a web view is displayed
        if (menu.findItem(R.id.wp_webview_home) == null && hasCurrentPageWebView()) {
            inflater.inflate(R.menu.wp_web_view_home, menu);
            switchOrgsButton.setVisibility(View.GONE);
        } else if (switchOrgsOnboarding != null && switchOrgsOnboarding.getVisibility() != View.VISIBLE) {
            showSwitchOrgsButton();
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs on every layout pass of the frame, so it acts only when the keyboard state changes.
     */
    @Override
    public void onGlobalLayout() {
        if (servers.size() > 0) {
            // Detect if the keyboard is open or closed. If it changes, update the pager adapter
            int heightDifference = frameParent.getRootView().getHeight() - frameParent.getHeight();

            // A height gap over 100 pixels is taken as the keyboard being open; for example a 1920
            // root and a 1200 frame give 720, so the keyboard is treated as shown.
            if (heightDifference > 100 && !isKeyboardVisible) {
                isKeyboardVisible = true;
                pagerAdapter.onKeyboardVisibilityChanged(true, getValidSelectedIndex());
            } else if (heightDifference <= 100 && isKeyboardVisible) {
                isKeyboardVisible = false;
                pagerAdapter.onKeyboardVisibilityChanged(false, getValidSelectedIndex());
            }
        }
    }

    /**
     * The web view home item reloads the current page's home and brings back the switch button
     * hidden while the web view was shown.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Return the current page's web view to its home page
        if (itemId == R.id.wp_webview_home) {
            pagerAdapter.loadHomePage(getValidSelectedIndex());
            showSwitchOrgsButton();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    /**
     * With one page there are no arrows to manage, so scroll states are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // While idle both arrows fade in or out for the current page; while dragging or settling
        // both are hidden.
        if (servers.size() > 1) {
            switch (state) {
                // Not scrolling
                case ViewPager.SCROLL_STATE_IDLE:
                    setNavArrowsVisible(getValidSelectedIndex(), false);
                    break;
                // Being dragged by user
                case ViewPager.SCROLL_STATE_DRAGGING:
                    leftArrow.setVisibility(View.INVISIBLE);
                    rightArrow.setVisibility(View.INVISIBLE);

                    // Dragging away from the deep link org while still awaiting it raises the
                    // wrong-org alert once, then clears awaitingDeepLinkOrg.
                    if (deepLinkServer != null && awaitingDeepLinkOrg && (servers.get(getValidSelectedIndex())
                            .getOrgId().equals(deepLinkServer.getOrgId()))) {
                        showWrongOrgError();

                        // Reset the state, so we don't come back here again.
                        awaitingDeepLinkOrg = false;
                    }

                    break;
                // Animating after drag/swipe
                case ViewPager.SCROLL_STATE_SETTLING:
                    leftArrow.setVisibility(View.INVISIBLE);
                    rightArrow.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * Tells if the current page has a web view or not
     * @return True if the current page has a web view in it, false if not
     */
    public final boolean hasCurrentPageWebView() {
        return pagerAdapter != null && pagerAdapter.hasWebView(getValidSelectedIndex());
    }

    /**
     * Keeps indicators, stored org, username, keyboard state and colors in step with the page the
     * pager now shows.
     */
    @Override
    public void onPageSelected(int position) {
        // Return to the deep link's organization once the page has been changed away from it
        if (deepLinkServer != null && !awaitingDeepLinkOrg) {
            // After the wrong-org alert cleared awaitingDeepLinkOrg, the next page change jumps
            // back to the deep link's org and is handled no further.
            int orgIndex = findServerIndex(deepLinkServer.getOrgId());

            deepLinkServer = null; // Reset the deep link server so we don't provide the wrong org error again

            if (orgIndex >= 0) {
                selectedServerIndex = orgIndex;
                showServerPage(orgIndex);
            }

            return;
        }

        // A repeated selection of the current page does nothing, which matters because onResume
        // re-sets the current item.
        if (position != selectedServerIndex) {
            int oldPageIndex = getValidSelectedIndex();
            // The old page's keyboard is hidden before the index moves, since afterwards the old
            // index is no longer known.
            pagerAdapter.hideKeyboard(oldPageIndex);

            // Change the current indicated page
            ImageView lastIndicator = (ImageView)indicatorContainer.getChildAt(oldPageIndex);
            if (lastIndicator != null) {
                lastIndicator.setImageResource(R.drawable.wp_dot_indicator_empty);
            }

            // Sets the selectedServerIndex to the selected page
            selectedServerIndex = position;
            int newPageIndex = getValidSelectedIndex();
            ImageView newIndicator = (ImageView)indicatorContainer.getChildAt(newPageIndex);
            if (newIndicator != null) {
                newIndicator.setImageResource(R.drawable.wp_dot_indicator_full);
            }

            // The new page's org is stored as PrefOrgId so it is selected again next time.
            WebServer currentServer = servers.get(newPageIndex);
            PreferenceStore.putString(
                    "PrefOrgId",
                    currentServer.getOrgId());

            // The adapter is told about the newly shown page before its username and keyboard
            // state are set.
            pagerAdapter.onPageShown(newPageIndex);

            // Always set the username, even if it's empty
            pagerAdapter.updateUsername(newPageIndex, currentServer);

            // The new page learns the keyboard state, which may have been set while another page
            // was shown.
            pagerAdapter.onKeyboardVisibilityChanged(isKeyboardVisible, newPageIndex);

            applyServerColors(newPageIndex);

            // If the server reports it needs a refresh, the adapter is told its data changed so
            // the pages are rebuilt.
            if (currentServer.needsRefresh(this)) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both menu items follow menuItemsVisible, which updateLockedState refreshes during pinch
     * gestures through supportInvalidateOptionsMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.Menu_Preferences) != null) {
            menu.findItem(R.id.Menu_Preferences).setVisible(menuItemsVisible);
        }
        if (menu.findItem(R.id.wp_webview_home) != null) {
            menu.findItem(R.id.wp_webview_home).setVisible(menuItemsVisible);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Order matters: phonebook switches, push org selection and a page reselect run before the
     * pending token login is parsed and submitted.
     */
    @Override
    public void onResume() {
        if (canAutoLogin(false)) {
            AppContextUtil.refresh();
        }

        // Switched to the phonebook server
        if ((MyChartManager.isEpicSubmittedApp()) && (WebServer.getCustomServerType() == WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK) && !usingPhonebookServer) {
            // Switching into the phonebook type replaces the first page with the default server
            // and shows the switch button in place of the title.
            usingPhonebookServer = true;
            switchOrgsButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            if (servers.size() > 0) {
                servers.remove(0);
                servers.add(0, WebServer.getDefaultServer(this));
                displayServers();
            }
        }

        // No longer using the phonebook server
        if ((MyChartManager.isEpicSubmittedApp()) && (WebServer.getCustomServerType() != WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK) && usingPhonebookServer) {
            // Leaving the phonebook type drops all orgs and keeps only the default server, which
            // is also saved as the preferred list.
            usingPhonebookServer = false;
            switchOrgsButton.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            servers.clear();
            servers.add(WebServer.getDefaultServer(this));
            PreferredOrgStore.savePreferredOrgs(servers);
            displayServers();
        }

        // A push notification org not already in the list is fetched and added by
        // loadPushNotificationServer.
        if (!StringUtil.isEmpty(
                PushNotificationState.getInstance().getOrgId())
                && !selectPushNotificationServer()) {
            loadPushNotificationServer();
        }

        super.onResume();

        // Reselect the current page, only if the pager and its adapter are initialized
        if (loginPager != null && pagerAdapter != null && pagerAdapter.getCount() > 0) {
            // Setting the current item again without animation brings the pager back to its page
            // after resuming.
            int index = loginPager.getCurrentItem();
            loginPager.setCurrentItem(index, false);
        }
        // Token login runs only when its org is already in the list, and the pending values are
        // then cleared so the same token is not submitted twice.
        handleTokenLoginUrl();

        // If we have an authToken and organization id that was provided,
        // complete the login, then clear them all.
        if (!StringUtils.isNullOrWhiteSpace(pendingAuthToken)
                && !StringUtils.isNullOrWhiteSpace(pendingOrgId)
                && findServerByOrgId(pendingOrgId) != null) {
            WebServer server = findServerByOrgId(pendingOrgId);
            submitTokenLogin(server, pendingUsername, pendingAuthToken, true);

            pendingOrgId = null;
            pendingUsername = null;
            pendingAuthToken = null;
        } else {
            // clear the external logout url if user is not logging in through a token login.
            SamlSessionManager.clearExternalLogoutUrl();
        }
    }

    @Override
    public void onStart() {
        // canAutoLogin(true) reloads the preferred org IDs from the store before locale, strings,
        // branding and device settings are set up.
        if (canAutoLogin(true)) {
            // Initialize Locale settings
            if (!MyChartManager.isEpicSubmittedApp()) {
                LocaleUtil.applyLocale(getResources());
            }

            CustomStrings.reload();

            AppContextUtil.setBrandingConfiguration(null);
            DeviceUtil.initialize(this);
        }

        super.onStart();
    }

    /**
     * The current page is refreshed so it lays out again for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        pagerAdapter.refreshPage(getValidSelectedIndex());
    }

    /**
     * Opens account management for the selected org; makeIntent may return null, and then nothing
     * starts.
     */
    public final void openAccountManagement(AccountManagementWebViewActivity.AcctManagementType type) {
        Intent intent = AccountManagementWebViewActivity.makeIntent(this, servers.get(getValidSelectedIndex()), type);
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Finds the server with the corresponding org ID in the servers.
     */
    public final WebServer findServerByOrgId (String orgId) {
        // Matches the exact ID or an ID that continues with a dash, so "ORG" also matches "ORG-2";
        // the first match in list order wins.
        for (int i = 0; i < servers.size(); ++i) {
            if (servers.get(i).getOrgId().equals(orgId) || servers.get(i).getOrgId().startsWith(orgId + "-")) {
                return servers.get(i);
            }
        }

        return null;
    }

    /**
     * Finds the index of the server with the corresponding org ID in the servers.
     */
    public final int findServerIndex (String orgId) {
        // Uses the same matching as findServerByOrgId and returns -1 when no org matches.
        for (int i = 0; i < servers.size(); ++i) {
            if (servers.get(i).getOrgId().equals(orgId) || servers.get(i).getOrgId().startsWith(orgId + "-")) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns true if there is a non-empty preferred organizations list in myIntent.
     */
    public final boolean hasPreferredOrgs(Intent myIntent) {
        // Result codes in onActivityResult's default case are accepted only when the returned
        // intent still carries preferred orgs.
        if (myIntent == null) {
            return false;
        }

        ArrayList<WebServer> preferredOrgs = myIntent.getParcelableArrayListExtra("mychart.prelogin.LoginActivity.Extras_Preferred_Orgs");
        return (preferredOrgs != null && preferredOrgs.size() > 0);
    }

    /**
     * Shows the switch organizations button when organizations can be switched.
     */
    public final void showSwitchOrgsButton() {
        // Java binds && before ||, so the button shows for any non-branded app, or for the
        // submitted app using the phonebook type.
        if (!MyChartManager.isBrandedApp() || MyChartManager.isEpicSubmittedApp()
                && WebServer.getCustomServerType() == WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK) {
            switchOrgsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the indicator dots, attaches the adapter, jumps to the page and applies its colors;
     * selectedPageIndex must be a valid index into servers.
     */
    public final void showServerPage(int selectedPageIndex) {
        // Clearing the push notification value so that it can't be used again
        PushNotificationState.getInstance().clearOrgId();

        // Remove all indicators in the container
        indicatorContainer.removeAllViews();

        // Create a dot for each page; highlight the selected page
        if (servers.size() > 1) {
            indicatorContainer.setVisibility(View.VISIBLE);
            // The density is cast to int before doubling, so a density of 2.75 gives 2 * 2 = 4
            // pixels of padding per side.
            int padding = (int) this.getResources().getDisplayMetrics().density * 2;

            for (int i = 0; i < servers.size(); i++) {
                ImageView dot = new ImageView(this);

                if (i == selectedPageIndex) {
                    dot.setImageResource(R.drawable.wp_dot_indicator_full);
                } else {
                    dot.setImageResource(R.drawable.wp_dot_indicator_empty);
                }
                dot.setPadding(padding, padding, padding, padding);

                indicatorContainer.addView(dot);
            }
        } else {
            // Hide indicators
            indicatorContainer.setVisibility(View.GONE);
        }

        // Setting the adapter again makes the pager rebuild its pages from the current servers
        // list.
        loginPager.setAdapter(pagerAdapter);
        loginPager.setCurrentItem(selectedPageIndex, false);
        PreferenceStore.putString("PrefOrgId", servers.get(selectedPageIndex).getOrgId());
        setNavArrowsVisible(selectedPageIndex, false);
        applyServerColors(selectedPageIndex);

        // The first page shown while awaiting a deep link org is remembered, so swiping away from
        // it can raise the wrong-org alert.
        if (awaitingDeepLinkOrg && deepLinkServer == null) {
            deepLinkServer = servers.get(selectedPageIndex);
        }
    }

    /**
     * Set up the switch organizations button in the action bar
     */
    public final void setupSwitchOrgsButton() {
        // The button opens the preferred providers chooser, whose result comes back with request
        // code 2.
        switchOrgsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPreferredProviders();
            }
        });

        switchOrgsButton.setTextColor(getContext().getResources().getColor(R.color.wp_Black));

        // Uniform auto-size text is set only on Android O and newer, where the Button method
        // exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            switchOrgsButton.setAutoSizeTextTypeWithDefaults(Button.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
    }

    /**
     * Shows the alert that the selected organization was wrong.
     */
    public final void showWrongOrgError() {
        String message;
        // Reads the context of the pending deep link, so it must still be set when this runs.
        DeepLinkContext dContext = DeepLinkExecutor.pendingDeepLink.getDeepLinkContext();
        String serverName = deepLinkServer.getMyChartBrandName();
        int title = R.string.wp_deeplink_wrong_org_selection_title;

        // Push notification links and other deep links get different message wording, both naming
        // the deep link org's brand.
        if (dContext == DeepLinkContext.PushNotification) {
            message = getString(R.string.wp_pn_wrong_org_selection_message, serverName);
        } else {
            message = getString(R.string.wp_deeplink_wrong_org_selection_message, serverName);
        }

        AlertHelper.showAlert(this, getString(title), message);
    }

    /**
     * Shows the switch organization onboarding
     */
    public void showSwitchOrganizationOnboarding() {
        // The current page is made inactive before the onboarding overlay is shown over it.
        setCurrentPageActive(false);
        SwitchOrganizationOnboardingView.showOnboarding(getContext(), this, switchOrgsButton, actionBar);
    }

    /**
     * The EULA result returns as request code 3.
     */
    public final void showEulaActivity() {
        startActivityForResult(new Intent(this, EulaActivity.class), 3);
    }

    public void showPreferredProviders() {
        // Only non-branded apps or the phonebook type can choose providers; hasSavedState is
        // cleared so a later onCreate does not treat the state as restored.
        if (!MyChartManager.isBrandedApp() || WebServer.getCustomServerType() == WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK) {
            Intent intent = new Intent(this, PreferredProvidersActivity.class);
            hasSavedState = false;
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, IWPDeepLink completion) {
        // Only login results with a deep link completion take this path, so the main activity can
        // open that link; all others go to the three-argument overload below.
        if (requestCode == 56446 && completion != null) {
            super.onActivityResult(requestCode, resultCode, data);
            handleLoginResult(resultCode, data, completion);
        } else {
            onActivityResult(requestCode, resultCode, data); // LoginActivity's method
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 2 provider chooser, 3 EULA, 4 account management, 56446 login; any other
        // code finishes unless preferred orgs came back.
        switch (requestCode) {
            // Preferred providers
            case 2:
                // If we get here and fail to load our server url, we can't login
                if (!loadServerUrl(true)) {
                    // Without preferred org IDs after the chooser there is nothing to log in to,
                    // so the activity finishes.
                    finish();
                    return;
                }
                // Both OK and cancel carry the chooser's orgs and selection back.
                if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                    applyLoginResultIntent(data);
                }
                break;
            // EULA
            case 3:
                // Accepting the EULA moves on to the provider chooser, and declining it closes the
                // activity.
                if (resultCode == RESULT_OK) {
                    eulaAccepted = true;
                    showPreferredProviders();
                } else if (resultCode == RESULT_CANCELED) {
                    // If they didn't accept the EULA then exit.
                    finish();
                    return;
                }
                break;
            // Account management
            case 4:
                // Only branded apps rebuild the options menu after account management.
                if (MyChartManager.isBrandedApp()) {
                    supportInvalidateOptionsMenu();
                }
                break;
            // Login
            case 56446:
                handleLoginResult(resultCode, data, null);
                break;
            default:
                if (!hasPreferredOrgs(data)) {
                    finish();
                    return;
                }
                break;
        }
    }

    /**
     * If the correct extras are present in the intent,
     * updates this Activity's servers and selected organization.
     */
    public final void applyLoginResultIntent(Intent data) {
        // Replaces the whole list with the returned orgs; an intent without orgs leaves the list
        // empty.
        if (data != null) {
            ArrayList<WebServer> preferredOrgs = data.getParcelableArrayListExtra("mychart.prelogin.LoginActivity.Extras_Preferred_Orgs");
            servers.clear();
            if (preferredOrgs != null) {
                servers.addAll(preferredOrgs);
            }

            // If phonebook is selected and it's also the epic submitted app; replace the first org with the epic phonebook server
            if ((MyChartManager.isEpicSubmittedApp()) && (WebServer.getCustomServerType() == WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK) && (servers.size() > 0)) {
                // The submitted app using the phonebook type always has its default server at
                // index 0 in place of the returned first entry.
                servers.remove(0);
                servers.add(0, WebServer.getDefaultServer(this));
            }

            // Missing or negative indexes become 0; too large ones are clamped later by
            // getValidSelectedIndex.
            int selectedIndex = data.getIntExtra("mychart.prelogin.LoginActivity.Extras_Selected_Org", 0);
            if (selectedIndex < 0) {
                selectedIndex = 0;
            }
            selectedServerIndex = selectedIndex;

            // Redisplays only when content counts as loaded, so nothing is redisplayed here while
            // a deep link is pending.
            if (isContentLoaded()) {
                displayServers();
                pagerAdapter.notifyDataSetChanged();
            }

            isRedirecting = false;
        }
    }

    /**
     * Fades the navigation arrows in or out depending on the page position.
     */
    public final void setNavArrowsVisible(int pageIndex, boolean hideArrows) {
        // hideArrows fades both out; otherwise the left arrow shows on any page but the first and
        // the right on any but the last, so with 3 pages page 1 shows both.
        if (!hideArrows && (pageIndex != 0)) {
            AnimationUtil.doFadeIn(this, leftArrow, -1);
        } else {
            AnimationUtil.doFadeOut(this, leftArrow, -1);
        }

        if (!hideArrows && (pageIndex < (servers.size() - 1))) {
            AnimationUtil.doFadeIn(this, rightArrow, -1);
        } else {
            AnimationUtil.doFadeOut(this, rightArrow, -1);
        }
    }

    /**
     * Will fade out the indicator container on pinch, and prevent page swiping
     * @param v The WebView
     * @param isPinchingOut Is current webview pinching out
     */
    public void updateLockedState(WebView v, boolean isPinchingOut) {
        // Only a web view that is at least partly on screen changes the lock, arrows and
        // indicators; the menu is refreshed either way.
        boolean isVisible = v.getGlobalVisibleRect(new Rect());
        if (isVisible) {
            // Handle lock
            loginPager.setLocked(isPinchingOut);
            // Pinching out locks swiping and hides the arrows and dots; the reverse restores them.
            setNavArrowsVisible(getValidSelectedIndex(), isPinchingOut);

            // Handle indicator container
            if (!isPinchingOut) {
                AnimationUtil.doFadeIn(this, indicatorContainer, -1);
            } else {
                AnimationUtil.doFadeOut(this, indicatorContainer, -1);
            }
        }

        // Handle action menu items
        supportInvalidateOptionsMenu();
    }

    /**
     * Checks if we are logged in via SAML
     * @param view  The webview that was just finished loading
     * @return  True if the web view's URL shows a SAML login, false if not
     */
    public static boolean isSamlLoggedIn(WebView view) {
        // True when the loaded URL contains "samlloggedin" in any letter case.
        return view != null && view.getUrl() != null
                && view.getUrl().toLowerCase().contains("samlloggedin");
    }

    /**
     * @param loginResult The loginResult returned from the activity
     */
    public final void showLoginError(AuthenticationService.LoginResult loginResult) {
        // If a login error was present, show it
        WebServer currentWebServer = servers.get(getValidSelectedIndex());

        // The result supplies a default title and message, which the Failed case may replace.
        String errorTitle = loginResult.getErrorTitle(this);
        String errorMessage = loginResult.getErrorMessage(this);

        // Default is OK
        String positiveButton = getString(R.string.wp_generic_ok);
        String negativeButton = "";

        // A failed login offers a reset-password button only when the org has a reset URL, with
        // the message naming the org's own username and password labels.
        if (loginResult == AuthenticationService.LoginResult.Failed) {
            // Only allow reset password button if the org has that url
            if (!StringUtils.isNullOrWhiteSpace(currentWebServer.getResetPasswordUrl())) {
                errorMessage = getString(R.string.wp_alert_message_wrong_password_canresetpassword, currentWebServer.getUsernameLabel(this), currentWebServer.getPasswordLabel(this));
                positiveButton = getString(R.string.wp_login_alert_tryagain);
                negativeButton = getString(R.string.wp_alert_option_reset_password_on_invalid_credentials, currentWebServer.getPasswordLabel(this));
            }
        } else {
            // A too-old app version gets an update button and a cancel button.
            if (loginResult == AuthenticationService.LoginResult.AppVersionTooLow) {
                positiveButton = getString(R.string.wp_login_updateinappstore);
                negativeButton = getString(R.string.wp_generic_button_title_cancel);
            }
        }

        // If nothing to complain about, then just leave
        if (StringUtils.isNullOrWhiteSpace(errorMessage)) {
            // With no message no dialog shows, and the orientation locked when the login started
            // is released here.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else {
            // Each button is added only when its text is not blank, so most errors show just OK.
            AlertUtil.AlertDialogFragment fragment = AlertUtil.makeAlertFragment(this, currentWebServer, errorTitle, errorMessage, false);

            if (!StringUtils.isNullOrWhiteSpace(positiveButton)) {
                fragment.addPositiveButton(positiveButton, (dialog, which) -> onLoginErrorPositive(loginResult, dialog, which));
            }
            if (!StringUtils.isNullOrWhiteSpace(negativeButton)) {
                fragment.addNegativeButton(negativeButton, (dialog, which) -> onLoginErrorNegative(loginResult, dialog, which));
            }

            fragment.show(getSupportFragmentManager(), null);
        }
    }

    /**
     * The positive button opens the app store for a too-old version; every choice releases the
     * orientation lock.
     */
    private void onLoginErrorPositive(AuthenticationService.LoginResult loginResult, DialogInterface dialog, int which) {
        if (loginResult == AuthenticationService.LoginResult.AppVersionTooLow) {
            ApplicationContextProvider.openAppStore(
                    LoginActivity.this);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * The negative button opens reset password only for a failed login; other results just release
     * the orientation lock.
     */
    private void onLoginErrorNegative(AuthenticationService.LoginResult loginResult, DialogInterface dialog, int which) {
        if (loginResult == AuthenticationService.LoginResult.Failed) {
            openAccountManagement(AccountManagementWebViewActivity.AcctManagementType.ResetPassword);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Sets up the serverUrl variable from the preferred orgs list.
     * @param forceLoad Set to true to always reload the preferred org IDs,
     *                  or false to keep an already loaded value.
     * @return          Whether or not the serverUrl variable is non-empty
     */
    public final boolean loadServerUrl(boolean forceLoad) {
        // See if we already have a valid value
        if (!forceLoad && !StringUtils.isNullOrWhiteSpace(serverUrl)) {
            // A value already loaded is kept unless forceLoad asks for a fresh read from the
            // store.
            return serverUrl.length() > 0;
        }

        // Reads the '^'-delimited preferred org IDs; the method returns true only when the string
        // is non-empty.
        serverUrl = PreferredOrgStore.getPreferredOrgIds();
        return serverUrl.length() > 0;
    }

    /**
     * Checks run in order, and the serverUrl check also loads the IDs, so a caller gets serverUrl
     * filled even if a later check fails.
     */
    public final boolean canAutoLogin(boolean forceLoad) {
        if (isFinishing()) {
            return false;
        }
        if (!loadServerUrl(forceLoad)) {
            return false;
        }
        if (isLoginInProgress) {
            return false;
        }
        // Apps that pass the self-submitted check skip the EULA requirement.
        if (!eulaAccepted && !MyChartManager.isSelfSubmittedApp()) {
            return false;
        }
        // The atomic flag blocks auto login while an authentication request is outstanding.
        return !loginInProgress.get();
    }

    public final boolean selectPushNotificationServer() {
        boolean isSelected = false;
        // Uses the resolved push org ID, falling back to the raw one when resolution gives
        // nothing.
        String orgId = getPushNotificationOrgId();

        // When the org is found, its page is shown, which also clears the push org ID so it is not
        // used twice.
        int index = findServerIndex(orgId);
        if (index >= 0) {
            selectedServerIndex = index;
            showServerPage(index);
            isSelected = true;
        }

        return isSelected;
    }

    /**
     * Used to set the accessibility of this page.
     * @param accessible Whether this page is accessible or not
     */
    public void setPageAccessibility(boolean accessible) {
        // Hides the page and the pager's children from accessibility services while the page is
        // not accessible.
        int currentIndex = getValidSelectedIndex();
        pagerAdapter.setPageAccessible(currentIndex, accessible);

        if (accessible) {
            loginPager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        } else {
            loginPager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    /**
     * Sets whether the current page is active.
     * @param active  The state we want to set it to
     */
    public void setCurrentPageActive(boolean active) {
        int currentIndex = getValidSelectedIndex();
        pagerAdapter.setPageActive(currentIndex, active);
    }

    public final void notifyLoginViewHandler() {
        // Uses the clamped index, so at least one server must exist.
        WebServer serverThatExpired = servers.get(getValidSelectedIndex());

        loginViewHandler.updateLoginOptions(pendingHandlerCallback, serverThatExpired);
    }

    /**
     * @param resultCode Activity.RESULT_OK on success, 10000 while the login is still in progress, otherwise a failure
     * @param data The data of the activity result
     * @param completion Set if we are logging in from deep link and need to proceed to main activity after
     */
    public final void handleLoginResult(int resultCode, Intent data, IWPDeepLink completion) {
        // Result codes: OK opens the main activity, 10000 keeps the login marked as running, and
        // any other code is handled as a failure.
        switch (resultCode) {
            case Activity.RESULT_OK:
                hideLoadingDialog();
                loginInProgress.set(false);
                loginWithDeepLink(completion);
                break;

            // The loading dialog stays and loginInProgress stays set, so further submits are
            // refused until a final result comes back.
            case 10000: // Login still in progress
                loginInProgress.set(true);
                break;

            // The flag is released before failure handling so the user can try again.
            default:
                hideLoadingDialog();
                loginInProgress.set(false);
                handleAuthenticationResult(data);
                break;
        }
    }

    /**
     * Opens the main activity after a successful login
     * @param deepLink The deep link to open, if any
     */
    public final void loginWithDeepLink(IWPDeepLink deepLink) {
        // Marked in progress so canAutoLogin and loadContent stop work on this screen while the
        // main activity opens.
        isLoginInProgress = true;

        // if the keyboard is somehow still visible, hide it
        if (getCurrentFocus() != null) {
            // The keyboard is hidden with the focused view's window token before the activity is
            // replaced.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // Deep link org tracking is cleared so no wrong-org alert can follow a successful login.
        awaitingDeepLinkOrg = false;
        deepLinkServer = null;
        openMainActivity(deepLink);
    }

    /**
     * Handles a failed login result and gives control back to the UI.
     */
    public final void handleAuthenticationResult(Intent data) {
        // Locale is applied again for apps not passing the submitted-app check, and focus returns
        // to the field used before the login.
        if (!MyChartManager.isEpicSubmittedApp()) {
            LocaleUtil.applyLocale(getResources());
        }

        if (lastFocusedView != null) {
            lastFocusedView.requestFocus();
        }

        // The result is parsed from the returned intent; each case below prepares the page before
        // the error is shown.
        AuthenticationService.LoginResult loginResult = AuthenticationService.parseLoginResult(data);
        // Take action on the result
        switch (loginResult) {
            case PasswordExpired:
                // An expired password removes the secondary login and saved token for the org,
                // then refreshes the page's login options when a handler was kept.
                WebServer orgThatExpired = servers.get(getValidSelectedIndex());

                AccountUtil.clearSecondaryLogin(
                        getContext(), orgThatExpired.getOrgId());
                AccountUtil.clearSavedAuthToken(getContext(), orgThatExpired.getOrgId());

                if (loginViewHandler != null && pendingHandlerCallback != null) {
                    loginViewHandler.updateLoginOptions(pendingHandlerCallback, orgThatExpired);
                }
                break;
            // An expired password during a secondary login switches the page to the password view.
            case SecondaryLoginPasswordExpired:
                if (loginViewHandler != null && pendingHandlerCallback != null) {
                    loginViewHandler.setLoginViewType(pendingHandlerCallback, LoginViewHandler.LoginViewType.PASSWORD);
                }
                break;
            // These secondary login failures let the kept handler refresh the options for the
            // current org.
            case SecondaryLoginUnknownError:
            case SecondaryLoginInvalidAuthToken:
            case SecondaryLoginPasswordChanged:
            case SecondaryLoginDeviceInActive:
            case SecondaryLoginDeviceNotFound:
                notifyLoginViewHandler();
                break;
            case MaxAttemptsExceededCanResetPassword:
                // Too many attempts goes straight to reset password and returns, so no error alert
                // is shown.
                openAccountManagement(AccountManagementWebViewActivity.AcctManagementType.ResetPasswordOnMaxPasswordAttemptsExceeded);
                return;
            default:
                break;
        }

        showLoginError(loginResult);                // Show any errors
    }

    /**
     * Gets the username for the given server.
     * If the username for this org didn't get remembered, returns ""
     */
    public String getSavedUsername(WebServer webServer) {
        String originalUsername;
        // Source order: the in-memory map, then the server's remembered username when that setting
        // is on, else an empty string.
        if (usernamesByOrgId.containsKey(webServer.getOrgId())) {
            originalUsername = usernamesByOrgId.get(webServer.getOrgId());
        } else if (webServer.getRememberUsernameSetting()) {
            originalUsername = webServer.getSavedUsername();
            usernamesByOrgId.put(webServer.getOrgId(), originalUsername);
        } else {
            // With remembering off, any saved username for the org is deleted.
            webServer.deleteSavedUsername();
            originalUsername = "";
        }

        return originalUsername;
    }

    /**
     * Reads the username, auth token and org ID from a pending token login deep link.
     */
    public final void handleTokenLoginUrl() {
        // Acts only on a pending deep link whose host is "tokenlogin"; any other link is left
        // untouched for the other flows.
        if (DeepLinkExecutor.pendingDeepLink != null
                && !StringUtils.isNullOrWhiteSpace(DeepLinkExecutor.pendingDeepLink.getUrl())) {
            String url = DeepLinkExecutor.pendingDeepLink.getUrl();

            if (StringUtils.isNullOrWhiteSpace(url)) { return; }
            Uri uri = Uri.parse(url);
            if (uri == null) { return; }

            String host = uri.getHost();
            if (StringUtil.isEmpty(host)) {
                return;
            } else if (!StringUtil.isEqual(host, "tokenlogin")) {
                return;
            }

            // Defaults to true, so without a federatedlogout parameter the external logout URL is
            // kept.
            boolean shouldClearExistingSessionState = true;

            String username = null;
            String authToken = null;
            String orgId = null;

            // Each known parameter is read and decoded; unknown parameters are ignored.
            for (String param : uri.getQueryParameterNames()) {
                if (StringUtil.isEqual(param, "username")) {
                    username = Uri.decode(uri.getQueryParameter(param));
                } else if (StringUtil.isEqual(param, "authtoken")) {
                    authToken = Uri.decode(uri.getQueryParameter(param));
                } else if (StringUtil.isEqual(param, "orgid")) {
                    orgId = Uri.decode(uri.getQueryParameter(param));
                } else if (StringUtil.isEqual(
                        param, "federatedlogout")) {
                        // parseBoolean gives true only for "true" in any letter case, so any other
                        // value counts as false.
                        shouldClearExistingSessionState = Boolean.parseBoolean(
                                uri.getQueryParameter(param));
                }
            }

            // A false federatedlogout value drops the stored external logout URL.
            if (!shouldClearExistingSessionState) {
                SamlSessionManager.clearExternalLogoutUrl();
            }

            // The link is consumed only when both token and org ID are present; a link without
            // them stays pending.
            if (!StringUtils.isNullOrWhiteSpace(authToken) && !StringUtils.isNullOrWhiteSpace(orgId)) {
                pendingUsername = username;
                pendingAuthToken = authToken;
                pendingOrgId = orgId;
                DeepLinkExecutor.pendingDeepLink = null;
            }
        }
    }

    /**
     * Sets the server url before login
     * @param server The chosen server
     */
    public final void applyServerUrl(WebServer server) {
        // The chosen server's URL is set before any login request starts.
        MyChartManager.setServerUrl(server.getUrl());
    }

    @SuppressWarnings("deprecation")
    public final void applyServerColors(int serverIndex) {
        // Returns at once for an empty list; otherwise serverIndex must be a valid index into
        // servers.
        if (servers.isEmpty()) {
            return;
        }

        // Colors come from the server, and the status bar is colored even without an action bar.
        final WebServer webServer = servers.get(serverIndex);
        ServerColors serverColors = new ServerColors(this, webServer);

        int primaryColor = serverColors.getPrimaryColor();
        int secondaryColor = serverColors.getSecondaryColor();
        ActionBarUtil.setStatusBarColor(this, serverColors.getStatusBarColor());

        // The first call creates the drawables and attaches them to the action bar and frame;
        // later calls animate those same drawables to the new colors, each with a duration
        // argument of 300.
        if (actionBar != null) {
            // Check if we already have a ColorDrawable
            if (primaryColorDrawable == null) {
                // Convert these color integers to ColorDrawables
                primaryColorDrawable = new ColorDrawable(primaryColor);
                secondaryColorDrawable = new ColorDrawable(secondaryColor);

                actionBar.setBackgroundDrawable(primaryColorDrawable);
                frameParent.setBackground(secondaryColorDrawable);
            } else {
                primaryColorAnimator = AnimationUtil.animateDrawable(primaryColorDrawable, primaryColorAnimator, primaryColor, 300);
                primaryColorAnimator.start();
                secondaryColorAnimator = AnimationUtil.animateDrawable(secondaryColorDrawable, secondaryColorAnimator, secondaryColor, 300);
                secondaryColorAnimator.start();
            }
        }

        // The title becomes the server's brand name, and the override below resets the switch
        // button's text.
        setTitle(webServer.getMyChartBrandName());
    }

    public void setMenuItemsVisible(boolean menuItemsVisible) {
        this.menuItemsVisible = menuItemsVisible;
    }

    /**
     * Both methods only set menuItemsVisible; the menu shows the change on its next preparation.
     */
    public void setShowOptionsMenu(boolean show) {
        setMenuItemsVisible(show);
    }

    /** While the onboarding overlay shows, the page can't be used or swiped. */
    public void setInteractionEnabled(boolean enabled) {
        // Accessibility and swipe lock are set together so the overlay covers both.
        setPageAccessibility(enabled);
        loginPager.setLocked(!enabled);
    }

    public void setSwitchOrganizationsEnabled(boolean enabled) {
        switchOrgsButton.setEnabled(enabled);
    }

    /**
     * Fetches all servers asynchronously and adds the push notification org when it is not already
     * shown.
     */
    public final void loadPushNotificationServer() {
        String pushNotificationOrgId = PushNotificationState.getInstance().getOrgId();
        if (StringUtil.isEmpty(pushNotificationOrgId)) {
            return;
        }

        // The lookup uses the resolved org ID while the guard above uses the raw one.
        String pnOrgId = getPushNotificationOrgId();
        ServerLoader.loadServers(this, new ServerLoader.Callback() {
            @Override
            public void onServersLoaded(RecordList<WebServer> records) {
                for (WebServer srv : records.getItems()) {
                    if (srv.getOrgId().equals(pnOrgId)) {
                        // When the org is already in the list the callback returns without
                        // changing the list or the page.
                        if (servers.contains(srv)) { return; } // org already shown

                        // The new org is added as the last page, saved as a preferred org, and
                        // serverUrl reloaded so the stored IDs include it.
                        servers.add(srv);
                        PreferredOrgStore.addPreferredOrg(srv.getOrgId());
                        serverUrl = PreferredOrgStore.getPreferredOrgIds();
                        selectedServerIndex = servers.size() - 1;
                        showServerPage(selectedServerIndex);
                        return;
                    }
                }

                // If the push org is not among the loaded servers, the first page is shown.
                if (servers.size() > 0) { // Fall back to the first organization if available.
                    selectedServerIndex = 0;
                    showServerPage(selectedServerIndex);
                }
            }

            @Override
            public void onLoadFailed(ErrorInfo error) {
                // On a load failure the stored page is shown again.
                showServerPage(getValidSelectedIndex());
            }
        });
    }

    /**
     * Fetches all servers asynchronously and replaces the list with those matching the given IDs.
     */
    public final void loadServersByOrgIds(final List<String> orgIds) {
        ServerLoader.loadServers(this, new ServerLoader.Callback() {
            @Override
            public void onServersLoaded(RecordList<WebServer> records) {
                // The list is cleared only once the load succeeds; on failure the old list stays.
                servers.clear();

                int numOrgs = orgIds.size();
                // Slots follow the order of orgIds, so IDs "B^A" show B before A whatever order
                // the server returns; IDs with no match leave empty slots that are skipped.
                WebServer[] sequentialServers = new WebServer[numOrgs];
                for (WebServer srv : records.getItems()) {
                    // Exact ID matches only; a later record with the same ID overwrites an earlier
                    // one in its slot.
                    int index = orgIds.indexOf(srv.getOrgId());
                    if (index >= 0) {
                        sequentialServers[index] = srv;
                    }
                }

                // The submitted app always gets its default server first, and a non-branded app
                // using the webserver type gets a custom server first.
                if (MyChartManager.isEpicSubmittedApp()) {
                    servers.add(WebServer.getDefaultServer(LoginActivity.this));
                } else if (!MyChartManager.isBrandedApp() && (WebServer.getCustomServerType() == WebServer.CustomServerType.CUSTOM_SERVER_WEBSERVER)) {
                    servers.add(WebServer.createCustomServer(LoginActivity.this, "Custom Server", "Username", "Password"));
                }

                for (int i = 0; i < numOrgs; i++) {
                    WebServer server = sequentialServers[i];
                    if (server != null) {
                        servers.add(server);
                    }
                }

                displayServers();
            }

            @Override
            public void onLoadFailed(ErrorInfo error) {
                // The load error is shown and the list is left unchanged.
                showLoadError(error);
            }
        });
    }

    /**
     * Arrow views move the pager one page in their direction.
     */
    public void onArrowClicked(View v) {
        int id = v.getId();
        if (id == R.id.Login_LeftArrow) {
            this.loginPager.arrowScroll(View.FOCUS_LEFT);
        } else if (id == R.id.Login_RightArrow) {
            this.loginPager.arrowScroll(View.FOCUS_RIGHT);
        }
    }

    /**
     * Returns true when the current page's web view went back, so the activity stays open.
     */
    public boolean canGoBackInWebView() {
        return pagerAdapter.goBack(getValidSelectedIndex());
    }

    public void setPendingBrowserUrl(String url) {
        pendingBrowserUrl = url;
    }

    @Override
    public void onBackPressed() {
        if (!canGoBackInWebView()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

        // The switch button keeps its fixed label and tooltip whatever title is set, and is
        // skipped before applyTheme creates it.
        if (switchOrgsButton != null) {
            switchOrgsButton.setText(R.string.wp_switch_organizations_button);
            TooltipCompat.setTooltipText(switchOrgsButton, getString(R.string.wp_switch_organizations_button));
        }
    }

    /**
     * Builds a login intent carrying the selected index and org list that initializeServers reads.
     */
    public static Intent makeIntent(Activity activity, int selectedOrg, ArrayList<WebServer> preferredOrgs) {
        Intent intent = makeIntent(activity);
        addServerExtras(intent, selectedOrg, preferredOrgs);
        return intent;
    }

    public static Intent makeIntent(Activity activity) {
        return new Intent(activity, LoginActivity.class);
    }

    /**
     * These keys are the same ones read in initializeServers and applyLoginResultIntent.
     */
    public static void addServerExtras(Intent intent, int selectedOrg, ArrayList<WebServer> preferredOrgs) {
        intent.putExtra("mychart.prelogin.LoginActivity.Extras_Selected_Org", selectedOrg);
        intent.putExtra("mychart.prelogin.LoginActivity.Extras_Preferred_Orgs", preferredOrgs);
    }

    @Override
    public void applyTheme(IPETheme theme) {
        super.applyTheme(theme);
        ActionBar actionBar = this.actionBar;
        if (actionBar == null) {
            return;
        }
        // Replaces the action bar content with the login layout, removing the toolbar's padding
        // and insets so it fills the bar.
        actionBar.setElevation(12.0F);
        this.actionBar.setCustomView(R.layout.wp_login_action_bar);
        Toolbar parent = (Toolbar) this.actionBar.getCustomView().getParent();
        if (parent != null) {
            parent.setPadding(0, 0, 0, 0);
            parent.setContentInsetsAbsolute(0, 0);
        }
        titleView = (TextView) this.actionBar.getCustomView().findViewById(R.id.wp_actionbar_title);
        iconView = (ImageView) this.actionBar.getCustomView().findViewById(R.id.wp_actionbar_icon);
        // switchOrgsButton is assigned only here, so methods that use it without a null check rely
        // on this having run first.
        switchOrgsButton = (Button) this.actionBar.getCustomView().findViewById(R.id.wp_switchorganization_button);
        setupSwitchOrgsButton();
        // Same rule as showSwitchOrgsButton: the button replaces the title for non-branded apps,
        // or for the submitted app using the phonebook type.
        if (!MyChartManager.isBrandedApp() || MyChartManager.isEpicSubmittedApp()
                && WebServer.getCustomServerType() == WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK) {
            switchOrgsButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether the biometric prompt should be shown for the given server.
     */
    public final void checkBiometricPrompt(WebServer server) {
        // All four must hold: biometrics not disabled for the org, available on the device, a
        // secondary login saved for the org, and that login not suspended.
        if (!server.isBiometricLoginDisabled() && BiometricUtils.isBiometricAvailable(this)
                && AccountUtil.hasSecondaryLogin(server.getOrgId())
                && !AccountUtil.isSecondaryLoginSuspended(server.getOrgId())) {
            biometricPromptNeeded = true;
        } else {
            biometricPromptNeeded = false;
        }
    }

    /**
     * Starts a login with the username and password entered for the server.
     *
     * @param server             The server to log in to.
     * @param usernameTextView   The field holding the username.
     * @param passwordTextView   The field holding the password.
     */
    public void submitLogin(final WebServer server, TextView usernameTextView, TextView passwordTextView) {
        // The username is trimmed but the password is kept as typed; the password field is then
        // cleared before validation, so an empty-field alert also leaves it empty.
        String username = usernameTextView.getText().toString().trim();
        String password = passwordTextView.getText().toString();
        applyServerUrl(server);

        // Show the trimmed username and clear the password
        usernameTextView.setText(username);
        passwordTextView.setText("");

        // Empty fields raise an alert naming the org's own label and never start a request.
        if (StringUtil.isEmpty(username)) {
            showMessageAlert(R.string.wp_login_emptyfield, 0, false, server.getUsernameLabel(this));
        } else if (StringUtil.isEmpty(password)) {
            showMessageAlert(R.string.wp_login_emptyfield, 0, false, server.getPasswordLabel(this));
        } else {
            // Do not allow login to start if already in progress.
            if (loginInProgress.getAndSet(true)) {
                return;
            }

            // The password field gets focus back after a failed login.
            lastFocusedView = passwordTextView;
            // Orientation stays locked during the request and is released by the error handling or
            // by the activity being replaced.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            showLoadingDialog(getString(R.string.wp_loadingdialog_login));
            // The result returns through onActivityResult with code 56446.
            AuthenticationService.startCredentialLogin(this,
                    username,
                    password,
                    server,
                    56446);
        }
    }

    public void submitSecondaryLogin(final WebServer server,
                                     String username,
                                     SecondaryLoginMethod loginMethod,
                                     String authToken,
                                     LoginViewHandler handler,
                                     LoginViewHandler.LoginViewHolder lvh) {
        // An empty auth token means the secondary credential is unusable, so it and the saved
        // token are cleared and the page's options refreshed instead of logging in.
        if (StringUtil.isEmpty(authToken)) {
            // Show error
            String errorMessage;
            if (loginMethod == SecondaryLoginMethod.PASSCODE) {
                errorMessage = getString(R.string.wp_login_alert_passcode_error);
            } else {
                errorMessage = getString(R.string.wp_login_alert_biometric_error);
            }
            AlertHelper.showAlert(this, errorMessage);

            // Clearing both records for the org stops the page from offering that secondary login
            // again.
            AccountUtil.clearSecondaryLogin(
                    getContext(), server.getOrgId());

            AccountUtil.clearSavedAuthToken(
                    getContext(), server.getOrgId());

            if (handler != null) {
                handler.updateLoginOptions(lvh, server);
            }
        } else {
            applyServerUrl(server);

            // Do not allow login to start if already in progress.
            if (loginInProgress.getAndSet(true)) {
                return;
            }

            // The handler and holder are kept for handleAuthenticationResult to update if this
            // login fails.
            loginViewHandler = handler;
            pendingHandlerCallback = lvh;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            showLoadingDialog(getString(R.string.wp_loadingdialog_login));
            AuthenticationService.startSecondaryLogin(this,
                    username,
                    authToken,
                    server,
                    loginMethod,
                    56446);
        }
    }

    public void submitTokenLogin(WebServer server, String username, String authToken, boolean isFromDeeplink) {
        // The server URL is set even when another login is already running and this call then
        // returns.
        applyServerUrl(server);

        // Do not allow login to start if already in progress.
        if (loginInProgress.getAndSet(true)) {
            return;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        showLoadingDialog(getString(R.string.wp_loadingdialog_login));
        // Uses the same result code as the other logins, and isFromDeeplink is passed through to
        // the service.
        AuthenticationService.startLoginWithFlags(
            this,
            username,
            authToken,
            server,
            56446,
            isFromDeeplink);
    }
}

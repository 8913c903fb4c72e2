/*
 * Builds and drives the pre-login screen for one server. It caches the screen's views in a holder
 * stored as the login view's tag, and chooses between an embedded web login page and native
 * username/password controls. Optional passcode-keypad and biometric sign-in sit on top of either.
 * bindLoginView is the entry point: it creates the holder, loads the page or shows native
 * controls, wires listeners, themes widgets and applies orientation weights, then calls
 * updateLoginOptions to pick the secondary sign-in choices. The WebView's own tag carries a
 * WebViewAnimationState that the back-navigation methods read, while credential submission itself
 * is handed to the activity.
 */
package epic.mychart.android.library.prelogin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivitra.patientengagement.authentication.login.utilities.BiometricUtils;
import com.brivitra.patientengagement.authentication.login.utilities.SamlSessionManager;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IInfectionControlComponentAPI;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.CharacterSetInputFilter;
import com.brivitra.patientengagement.core.utilities.LocaleUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.UiUtil;
import com.brivitra.patientengagement.core.utilities.WebUtil;

import epic.mychart.android.library.R;
import epic.mychart.android.library.accountsettings.AccountSettingsManager;
import epic.mychart.android.library.alerts.AlertHelper;
import epic.mychart.android.library.customactivities.MyChartActivity;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.general.ServerColors;
import epic.mychart.android.library.general.ThemeProvider;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.PermissionUtil;
import epic.mychart.android.library.utilities.ActionBarUtil;
import epic.mychart.android.library.utilities.TaskCallback;
import epic.mychart.android.library.utilities.WebViewUtil;
import epic.mychart.android.library.utilities.AccountUtil;

/**
 * Handles construction of the login view
 */
public class LoginViewHandler {
    /**
     * Owning activity, used for resources, dialogs and login submission; it is also registered as
     * the username field's TextWatcher.
     */
    public final LoginActivity activity;
    /**
     * Set in bindLoginView from the screen-size class and read by applyOrientationLayout and
     * applyPasscodeOrientation; it stays false until the first bind, so those methods treat the
     * device as a phone before then.
     */
    public boolean isTablet;

    /**
     * Decides which secondary sign-in options appear for the org and which login view starts on
     * screen. Passcode needs the org to not use web password auth and the passcode setting to be
     * on. Biometric needs that too, plus device support and the org's biometric setting. Example:
     * passcode on, biometric setting on, but no biometric hardware gives passcode true and
     * biometric false; the biometric setting is switched off, both fingerprint buttons are hidden,
     * and the secondary group stays visible because passcode is in use.
     */
    public void updateLoginOptions(LoginViewHolder holder, WebServer server) {
        final String orgId = server.getOrgId();
        // Web password auth rules out both passcode and biometric login, so the passcode flag
        // below stays false for such orgs.
        final boolean isWebPasswordAuth = server.isWebPasswordAuth();
        boolean shouldUsePasscode = false;
        boolean shouldUseBiometric = false;
        if(!isWebPasswordAuth){
            shouldUsePasscode = AccountUtil.isPasscodeEnabled(orgId);
        }
        boolean isBiometricAvailable = BiometricUtils.isBiometricAvailable(activity);
        // Read for every org, even web-password ones, so the stale-setting cleanup below also runs
        // for them.
        shouldUseBiometric = AccountUtil.isBiometricEnabled(orgId);
        boolean isBiometricEnabled = !isWebPasswordAuth && isBiometricAvailable && shouldUseBiometric;
        // A biometric setting left on for a device that no longer reports biometric support is
        // turned off in storage, so later binds do not offer it again.
        if(shouldUseBiometric && ! isBiometricAvailable){
            AccountUtil.disableBiometric(activity, orgId);
        }

        if (shouldUsePasscode) {
            // The stored username and passcode are cached on the holder; enterPasscodeDigit
            // compares typed digits against storedPasscode, and the secondary login submissions
            // send storedUsername.
            holder.storedUsername = AccountUtil.getStoredUsername(orgId);
            holder.storedPasscode = AccountUtil.getStoredPasscode(orgId);

            // Set up label
            holder.passcodePrompt.setText(R.string.wp_login_passcode_label_text);

            // Set up clear button

            holder.passcodeClearButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // Removes one keypad digit; an empty field is left unchanged.
                           deleteLastPasscodeDigit(holder);
                        }
                    });

            holder.passcodeButton.setVisibility(View.VISIBLE);
            holder.passcodeButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Lets a user who moved to password login come back to the keypad.
                            setLoginViewType(holder,LoginViewType.PASSCODE);
                        }
                    }
            );

            // Themes the keypad and wires its digit and keyboard buttons; this must run before the
            // view type is chosen so the keypad is usable once shown.
            colorPasscodePad(holder, holder.passcodeLayout, server);

            // The activity's skip-keypad flag is set by setLoginViewType, so a user who last
            // switched to password login starts there again instead of on the keypad.
            if(!activity.getSkipKeypad()) {
                setLoginViewType(holder, LoginViewType.PASSCODE);
            }
            else{
                setLoginViewType(holder, LoginViewType.PASSWORD);
            }
        } else {
            // Without a passcode, neither the keypad root nor the button that opens it is shown.
            holder.passcodeButton.setVisibility(View.GONE);
            holder.passcodeRoot.setVisibility(View.GONE);

            // Web-login orgs get their login page reloaded into the WebView; other orgs show the
            // native username and password controls.
            if (WebServer.isWebLoginOrg(server.getOrgId())) {
                holder.webView.loadUrl(server.getLoginUrl(activity));
                activity.canGoBackInWebView();
            }
            else{
                holder.loginControlsLayout.setVisibility(View.VISIBLE);
            }
        }
        if (isBiometricEnabled) {
            // When passcode is off the stored username was not loaded above, yet biometric login
            // still needs it for submission.
            if(holder.storedUsername == null){
                holder.storedUsername = AccountUtil.getStoredUsername(orgId);
            }
            holder.fingerprintButton.setVisibility(View.VISIBLE);
            holder.fingerprintButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBiometricLogin(holder, server);
                }
            });
            // The icon button is only shown alongside the keypad, giving keypad users a way into
            // biometric login.
            if (shouldUsePasscode) {
                holder.fingerprintIconButton.setVisibility(View.VISIBLE);
                holder.fingerprintIconButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBiometricLogin(holder, server);
                    }
                });
            }
        } else {
            holder.fingerprintButton.setVisibility(View.GONE);
            holder.fingerprintIconButton.setVisibility(View.GONE);
            // With neither passcode nor biometric available, the whole secondary row and its
            // divider are removed.
            if(!shouldUsePasscode) {
                holder.secondaryDivider.setVisibility(View.GONE);
                holder.secondaryLoginGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches every view the handler touches so each is looked up by id only once;
     * getOrCreateHolder fills the view references and stores the holder as the login view's tag.
     * Being an inner class, each holder is tied to the handler that made it, and getHandler
     * returns that handler.
     */
    public class LoginViewHolder {
        public ScrollView backgroundScroll;
        public LinearLayout usernameRoot;
        public TextView usernameField;
        public TextView passwordField;
        public TextView nameLabel;
        public Button loginButton;
        public ImageView bannerImage;
        public View loadingContainer;
        public ProgressBar imageLoading;
        public CheckBox rememberCheckbox;
        /**
         * Banner URL the holder was last bound for; loadBannerAsync compares it with the server's
         * banner URL to tell whether a finished download still belongs to this view.
         */
        public String bannerKey;
        public ScrollView scrollView;
        public WebView webView;
        /**
         * Kept so switchToPasswordLogin can flag a reload on the same client before reloading the
         * page.
         */
        public LoginWebViewClient webViewClient;
        public ViewGroup containerView;
        public ViewGroup rootView;
        public ProgressBar urlLoading;
        public ViewGroup loginControlsGroup;
        public LinearLayout loginControlsLayout;
        public Button passcodeButton;
        public Button fingerprintButton;
        public ImageButton fingerprintIconButton;
        public LinearLayout passcodeContainer;
        public LinearLayout passcodeRoot;
        public RelativeLayout passcodeLayout;
        public LinearLayout secondaryLoginGroup;
        public EditText passcodeText;
        public ImageButton passcodeClearButton;
        public TextView passcodePrompt;
        /**
         * Filled by updateLoginOptions from storage and used by passcode and biometric login; both
         * stay null for orgs without those options.
         */
        public String storedUsername;
        public String storedPasscode;
        public String orgId;
        public TextView signUpLabel;
        public Button signUpButton;
        public Button forgotButton;
        public View secondaryDivider;
        public LinearLayout signUpRoot;
        public View accountDivider;
        public ViewGroup covidWidgetHolder;

        public LoginViewHandler getHandler() {
            // Returns the enclosing handler instance, so code holding only a holder can reach the
            // handler.
            return LoginViewHandler.this;
        }
    }

    // Animation state for the Webview
    public enum WebViewAnimationState {
        // The Webview is not in a transition state. Use visibility to determine state.
        DONE,
        // The Webview is animating from hidden to visible.
        BECOMING_VISIBLE,
        // The Webview is animating from visible to hidden.
        BECOMING_INVISIBLE
    }

    /**
     * The handler keeps no view state of its own beyond isTablet; all per-view state lives in the
     * holder on each login view's tag.
     */
    public LoginViewHandler(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Re-applies the server's saved remember-username choice to the checkbox. Like the other
     * view-taking helpers here, it does nothing when the view or its holder tag is missing.
     */
    public void restoreRememberUsername(View loginView, WebServer server){
        if (loginView != null){
            LoginViewHolder holder = (LoginViewHolder)loginView.getTag();
            if (holder != null){
                holder.rememberCheckbox.setChecked(server.getRememberUsernameSetting());
            }
        }
    }

    /**
     * Empties the password field, for example after a login attempt; it does nothing when the view
     * has no holder yet.
     */
    public void clearPassword(View loginView) {
        if (loginView != null){
            LoginViewHolder holder = (LoginViewHolder)loginView.getTag();
            if (holder != null){
                holder.passwordField.setText("");
            }
        }
    }

    /**
     * Enables or disables only the two text fields; the login button and checkbox keep their
     * current state.
     */
    public void setFieldsEnabled(View loginView, boolean enabled) {
        if (loginView != null){
            LoginViewHolder holder = (LoginViewHolder)loginView.getTag();
            if (holder != null){
                holder.usernameField.setEnabled(enabled);
                holder.passwordField.setEnabled(enabled);
            }
        }
    }

    /**
     * Shows the remember checkbox only when the username has text, matching the rule
     * bindUsernameFields applies at bind time.
     */
    public void updateRememberCheckbox(View loginView, boolean usernameIsNotEmpty){
        if (loginView != null){
            LoginViewHolder holder = (LoginViewHolder)loginView.getTag();
            if (holder != null){
                setRememberCheckboxVisible(holder,usernameIsNotEmpty);
            }
        }
    }

    /**
     * NO_HIDE_DESCENDANTS hides the whole root subtree from accessibility services, not just the
     * password field; AUTO hands the decision back to each view.
     */
    public void setPasswordAccessible(View loginView, boolean accessible) {
        if (loginView != null){
            LoginViewHolder holder = (LoginViewHolder)loginView.getTag();
            if (holder != null){
                if (accessible) {
                    holder.rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                } else {
                    holder.rootView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
            }
        }
    }

    /**
     * Undoes the addTextChangedListener(activity) call made in bindLoginView. TextView keeps a
     * plain list of watchers, so each repeat bind without this removal adds the activity once
     * more.
     */
    public void removeUsernameWatcher(View loginView){
        if (loginView != null) {
            LoginViewHolder holder = (LoginViewHolder) loginView.getTag();
            if (holder != null) {
                holder.usernameField.removeTextChangedListener(activity);
            }
        }
    }

    /**
     * Handles navigating back in the WebView
     */
    public boolean handleBackPress(View loginView, WebServer server){
        // Only meaningful for web-login servers with a usable WebView; any other case returns
        // false so the caller can handle the back press itself.
        if (isViewReady(loginView, server)) {
            WebView webView = ((LoginViewHolder)loginView.getTag()).webView;
            // If the native controls are covering the WebView, back slides the web page into view
            // again instead of leaving the screen.
            if (isWebViewHidden(loginView, server)) {
                animateToWebView(loginView);
                // Show the switch Orgs button
                if (!MyChartManager.isBrandedApp() || (MyChartManager.isEpicSubmittedApp() && WebServer.getCustomServerType() == WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK)) {
                    activity.switchOrgsButton.setVisibility(View.VISIBLE);
                }
                // True tells the caller the back press was consumed.
                return true;
            } else if (webView.canGoBack() && ! LoginActivity.isSamlLoggedIn(webView)) {
                // An index of 1 or less means this step lands on the first history entry, the
                // initial login page. Example: history [login, page2] has index 1, so going back
                // returns to login and the locked state is released.
                boolean isBackingOut = webView.copyBackForwardList().getCurrentIndex() <= 1;
                webView.goBack();
                if (isBackingOut) {
                    activity.updateLockedState(webView, false);
                    // Show the switch Orgs button
                    if (!MyChartManager.isBrandedApp() || (MyChartManager.isEpicSubmittedApp() && WebServer.getCustomServerType() == WebServer.CustomServerType.CUSTOM_SERVER_PHONEBOOK)) {
                        activity.switchOrgsButton.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Determines if the WebView can navigate back.
     */
    public boolean canNavigateBack(View loginView, WebServer server) {
        // Kept false whenever isViewReady fails, so native-login servers never report web back
        // navigation.
        boolean hasValidCurrentUrl;
        if (isViewReady(loginView, server)) {
            WebView webView = ((LoginViewHolder)loginView.getTag()).webView;
            // The WebView can navigate back if it has a prior URL or is currently hidden, and no SAML session is active.
            hasValidCurrentUrl =
                    (webView.canGoBack() || isWebViewHidden(loginView, server)) &&
                    !LoginActivity.isSamlLoggedIn(webView);
        } else {
            hasValidCurrentUrl = false;
        }
        return hasValidCurrentUrl;
    }

    /**
     * Hidden-ness is read from the animation state on the WebView's tag first, because visibility
     * alone is wrong mid-transition; animateToWebView sets the WebView visible at the start of its
     * animation while still tagging it BECOMING_VISIBLE.
     */
    public boolean isWebViewHidden(View loginView, WebServer server) {
        if (isViewReady(loginView, server)) {
            WebView webView = ((LoginViewHolder)loginView.getTag()).webView;
            // The tag stays null until animateToWebView first runs, in which case only visibility
            // decides.
            final WebViewAnimationState webViewAnimationState = (WebViewAnimationState)webView.getTag();
            if (webViewAnimationState != null) {
                switch (webViewAnimationState) {
                    case BECOMING_INVISIBLE:
                        // The WebView is going invisible, so it is considered hidden.
                        return true;
                    case BECOMING_VISIBLE:
                        // The WebView is becoming visible, so it is not hidden.
                        return false;
                    case DONE:
                        // Use the visibility property.
                    default:
                        break;
                }
            }
            // INVISIBLE and GONE both count as hidden.
            return webView.getVisibility() != View.VISIBLE;
        }
        // Non-web-login or unready views are never reported hidden, so handleBackPress skips the
        // reveal branch.
        return false;
    }

    /**
     * Plays two animations at once: the native controls slide out while the WebView slides in. The
     * WebView becomes visible as soon as the hide starts, and the scroll view is made INVISIBLE
     * only when the hide ends. The WebView's tag reads BECOMING_VISIBLE until its own animation
     * finishes and sets it to DONE, which is what isWebViewHidden reports during the transition.
     */
    public void animateToWebView(View loginView) {
        // Animate the WebView into view.
        if (loginView == null) {
            return;
        }
        final LoginViewHolder holder = (LoginViewHolder)loginView.getTag();
        if (holder == null) {
            return;
        }
        // The hide animation is applied to the native-controls scroll view.
        final Animation basePseudoHideAnimation = AnimationUtils.loadAnimation(activity, R.anim.wp_pseudo_backing_activity);
        basePseudoHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Shown at the start so the page is already drawn underneath while the native
                // controls move away.
                holder.webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hide the native login controls
                holder.scrollView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        holder.scrollView.startAnimation(basePseudoHideAnimation);
        final Animation basePseudoShowAnimation = AnimationUtils.loadAnimation(activity, R.anim.wp_pseudo_backed_to_activity);
        basePseudoShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Marks the transition finished so isWebViewHidden falls back to checking
                // visibility.
                holder.webView.setTag(WebViewAnimationState.DONE); 
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Approximate the off-screen animation time.
        basePseudoShowAnimation.setStartOffset(basePseudoHideAnimation.getDuration() / 2);
        // Set before the animation is attached so any check made during the slide-in sees the
        // WebView as not hidden.
        holder.webView.setTag(WebViewAnimationState.BECOMING_VISIBLE);
        holder.webView.setAnimation(basePseudoShowAnimation);
        // Releases the locked state for the WebView, just as reaching the first page does in
        // handleBackPress.
        activity.updateLockedState(holder.webView, false);
    }

    /**
     * Jumps straight to the first history entry in one step. Example: current index 3 gives
     * backSteps -3, so entries 2, 1 and 0 are skipped through to 0; at index 0 the step is 0 and
     * the page stays put.
     */
    public void goBackInWebView(View loginView, WebServer server) {
        if (isViewReady(loginView, server)) {
            WebView webView = ((LoginViewHolder)loginView.getTag()).webView;
            int backSteps = -webView.copyBackForwardList().getCurrentIndex();
            webView.goBackOrForward(backSteps);
            activity.updateLockedState(webView, false);
        }
    }

    /**
     * Determines if a view can currently be navigated within by the WebView.
     */
    public final boolean isViewReady(View loginView, WebServer server) {
        // Assumes server is non-null.
        return (loginView != null &&
                server.usesWebViewLogin(loginView.getContext()) &&
                loginView.getTag() != null &&
                loginView.getTag() instanceof LoginViewHolder &&
                WebViewUtil.isWebViewAvailable(activity));
    }

    /**
     * Full bind of a login view for a server; the order matters. isTablet is set first because the
     * orientation methods read it, and the holder must exist before anything uses it. loadWebLogin
     * decides whether the WebView or the native controls are visible, which the biometric
     * auto-prompt at the end checks. updateLoginOptions runs last so its visibility choices are
     * not overwritten by the earlier steps.
     */
    public void bindLoginView(View loginView, WebServer server, int securityLevel) {
        // Get the screen layout of the device
        Configuration config = loginView.getResources().getConfiguration();
        // Only the xlarge screen-size class counts as a tablet; large and smaller layouts are
        // handled as phones.
        isTablet = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;

        LoginViewHolder holder = getOrCreateHolder(loginView, server);
        ServerColors serverColors = new ServerColors(activity, server);
        IPETheme theme = ThemeProvider.getTheme();

        // Load WebView or update layout, based on how server expects to collect credentials
        loadWebLogin(server, holder, securityLevel);

        // Set up click listeners
        bindClickListeners(server, holder);

        // Show the login controls
        showLoginControls(holder);

        // Populate username and login labels
        bindUsernameFields(server, holder);

        // Load banner image, either from memory/preference or asynchronously
        loadBannerImage(server, holder, loginView);

        // Make sure the controls have proper focus relationships
        assignFocusIds(holder);
        // Adds the pre-login infection-control widget when the org allows it; otherwise the
        // holder's widget area is left as it was.
        addCovidStatusWidget(server, holder);

        // Disable the login button
        holder.loginButton.setEnabled(false);

        // A saved username moves focus straight to the password field; otherwise the username
        // field gets it.
        if (StringUtils.isNullOrWhiteSpace(holder.usernameField.getText().toString())) {
            holder.usernameField.requestFocus();
        } else {
            holder.passwordField.requestFocus();
        }
        int btnBackGroundColor = theme.getBrandedColor(loginView.getContext(), IPETheme.BrandedColor.LOGIN_BUTTON_COLOR);
        int btnForegroundColor = theme.getBrandedColor(loginView.getContext(), IPETheme.BrandedColor.LOGIN_BUTTON_TEXT_COLOR);
        Drawable loginRoundedButton = holder.loginButton.getBackground();

        UiUtil.colorifyDrawable(loginRoundedButton, btnBackGroundColor);
        holder.loginButton.setTextColor(btnForegroundColor);

        // ColorStateList picks the first entry whose states match. Disabled boxes get the disabled
        // color, checked boxes get the brand button color, and any other box, including an enabled
        // unchecked one, falls to the last entry, which is also the disabled color.
        int[][] states = new int[][]{
            new int[] { -android.R.attr.state_enabled }, // disabled
            new int[] { android.R.attr.state_checked }, // checked
            new int[] { } // default
        };

        int[] colors = new int[]{
            loginView.getResources().getColor(R.color.wp_DisabledButtonColor),
            btnBackGroundColor,
            loginView.getResources().getColor(R.color.wp_DisabledButtonColor)
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        holder.rememberCheckbox.setBackgroundTintList(colorStateList);
        UiUtil.applyColorToCheckbox(holder.rememberCheckbox, btnForegroundColor);
        holder.rememberCheckbox.setTextColor(btnForegroundColor);

        Drawable recoverIcon;
        // The switch has only a default branch, so every security level runs the same sign-up and
        // recovery setup.
        switch (securityLevel) {
            default:
                // Without a sign-up URL, the sign-up button, its label and the account divider are
                // all removed together.
                if (StringUtils.isNullOrWhiteSpace(server.getSignUpUrl())) {
                    holder.signUpButton.setVisibility(View.GONE);
                    holder.signUpLabel.setVisibility(View.GONE);
                    holder.accountDivider.setVisibility(View.GONE);
                } else {
                    int signUpBtnColor = theme.getBrandedColor(loginView.getContext(), IPETheme.BrandedColor.SIGNUP_BUTTON_COLOR);
                    int signUpBtnTextColor = theme.getBrandedColor(loginView.getContext(), IPETheme.BrandedColor.SIGNUP_BUTTON_TEXT_COLOR);
                    Drawable signUpRoundedButton = holder.signUpButton.getBackground();
                    UiUtil.colorifyDrawable(signUpRoundedButton,signUpBtnColor);
                    holder.signUpButton.setTextColor(signUpBtnTextColor);
                    holder.signUpLabel.setTextColor(ActionBarUtil.resolveColor(serverColors.getThemeColor()));
                }

                // setCompoundDrawables draws using the drawable's bounds, so the icon must be
                // given explicit bounds before being attached, or it would not show at the
                // intended size.
                recoverIcon = loginView.getContext().getDrawable(R.drawable.wp_password_forgot_icon);
                UiUtil.colorifyDrawable(recoverIcon, ActionBarUtil.resolveColor(serverColors.getThemeColor()));
                int iconSize = (int)loginView.getContext().getResources().getDimension( R.dimen.wp_card_button);

                recoverIcon.setBounds(0, 0, iconSize, iconSize);
                holder.forgotButton.setCompoundDrawables(recoverIcon, null, null, null);
                holder.forgotButton.setTextColor(ActionBarUtil.resolveColor(serverColors.getThemeColor()));

                holder.accountDivider.setBackgroundColor(ActionBarUtil.resolveColor(serverColors.getThemeColor()));
                holder.secondaryDivider.setBackgroundColor(ActionBarUtil.resolveColor(serverColors.getThemeColor()));
                // Chooses the forgot-button text by which recovery URLs exist: both give a
                // combined username-and-password label, one gives that item's label alone, and
                // none removes the button and both dividers. bindClickListeners chooses its action
                // using the same order, so the two must change together.
                if (!StringUtils.isNullOrWhiteSpace(server.getPasswordRecoveryUrl()) && !StringUtils.isNullOrWhiteSpace(server.getUsernameRecoveryUrl())) {
                    holder.forgotButton.setText(activity.getString(R.string.wp_login_recover_usernamepassword_button_title, server.getPasswordLabel(activity), server.getUsernameLabel(activity)));
                } else if (!StringUtils.isNullOrWhiteSpace(server.getPasswordRecoveryUrl())) {
                    holder.forgotButton.setText(activity.getString(R.string.wp_prelogin_recover_username_or_password, server.getPasswordLabel(activity)));
                } else if (!StringUtils.isNullOrWhiteSpace(server.getUsernameRecoveryUrl())) {
                    holder.forgotButton.setText(activity.getString(R.string.wp_prelogin_recover_username_or_password, server.getUsernameLabel(activity)));
                } else {
                    holder.forgotButton.setVisibility(View.GONE);
                    holder.accountDivider.setVisibility(View.GONE);
                    holder.secondaryDivider.setVisibility(View.GONE);
                }
                break;
        }

        // Initialize the "remember username" checkbox
        holder.rememberCheckbox.setChecked(server.getRememberUsernameSetting());

        // Add the TextWatcher for updating the login button and remember username checkbox state
        holder.usernameField.addTextChangedListener(activity);

        // Color the passcode login button
        Drawable keypadImage = loginView.getContext().getDrawable(R.drawable.wp_icon_keypad);
        // The keypad and biometric icons get the same theme tint and the same minimum touch-target
        // size, again with explicit bounds for setCompoundDrawables.
        UiUtil.colorifyDrawable(keypadImage,  ActionBarUtil.resolveColor(serverColors.getThemeColor()));
        int minDimen = (int)loginView.getContext().getResources().getDimension(R.dimen.wp_general_mintouchable);
        keypadImage.setBounds(0, 0, minDimen, minDimen);
        holder.passcodeButton.setCompoundDrawables(null, keypadImage, null, null);
        holder.passcodeButton.setTextColor(ActionBarUtil.resolveColor(serverColors.getThemeColor()));

        Drawable fingerprintImage = loginView.getContext().getDrawable(R.drawable.wp_icon_biometric);
        UiUtil.colorifyDrawable(fingerprintImage,  ActionBarUtil.resolveColor(serverColors.getThemeColor()));

        fingerprintImage.setBounds(0, 0, minDimen, minDimen);
        holder.fingerprintButton.setCompoundDrawables(null, fingerprintImage, null, null);
        holder.fingerprintButton.setTextColor(ActionBarUtil.resolveColor(serverColors.getThemeColor()));
        holder.fingerprintIconButton.setColorFilter(ActionBarUtil.resolveColor(serverColors.getThemeColor()));

        // Now that the layout is bound, apply the current orientation.
        updateOrientation(loginView);
        // Runs after orientation is applied; setLoginViewType, which it may call, re-applies
        // orientation itself because keypad visibility changes the layout weights.
        updateLoginOptions(holder, server );
        // The automatic biometric prompt is shown at most once per request: the activity flag is
        // cleared before the prompt appears. It is only shown when the native controls are on
        // screen, not when the web login page is.
        if(activity.getBiometricPromptNeeded() && AccountSettingsManager.isBiometricLoginEnabled(loginView.getContext(), server)) {
            if(holder.scrollView.getVisibility() == View.VISIBLE) {
                activity.setBiometricPromptNeeded(false);
                showBiometricLogin(holder, server);
            }
        }
    }

    /**
     * Creates the holder only the first time a view is seen and keeps it in the view's tag, so
     * later binds reuse it. Lookups use layout ids, which assignFocusIds later replaces for the
     * username, password and login-button views, so only the first lookup can find those three.
     * bannerKey is refreshed on every call with a non-null server; a null server, as in
     * setBannerBitmap, leaves the previous key unchanged.
     */
    public final LoginViewHolder getOrCreateHolder(View loginView, WebServer server) {
        LoginViewHolder holder = (LoginViewHolder) loginView.getTag();
        boolean isNewHolder = holder == null;
        if (isNewHolder) {
            // Create the view holder
            holder = new LoginViewHolder();

            // Get references to views
            holder.backgroundScroll = (ScrollView) loginView.findViewById(R.id.wp_Loginitem_Background_Scrollview);
            holder.usernameRoot = (LinearLayout)loginView.findViewById(R.id.wp_LoginItem_UsernameRoot);
            holder.usernameField = (TextView)loginView.findViewById(R.id.wp_LoginItem_txtUserName);
            // The character-set filter is added once, at creation, so rebinding does not stack
            // filters.
            holder.usernameField.setFilters(new InputFilter[]{new CharacterSetInputFilter(activity)});
            holder.passwordField = (TextView)loginView.findViewById(R.id.wp_LoginItem_txtPassword);
            holder.nameLabel = (TextView)loginView.findViewById(R.id.wp_LoginItem_Name);
            holder.loginButton = (Button) loginView.findViewById(R.id.wp_LoginItem_btnLogin);
            holder.bannerImage = (ImageView) loginView.findViewById(R.id.wp_LoginItem_BannerImg);
            holder.loadingContainer = loginView.findViewById(R.id.wp_LoginItem_LoadingContainer);
            holder.imageLoading = (ProgressBar) loginView.findViewById(R.id.wp_LoginItem_ImageLoading);
            holder.rememberCheckbox = (CheckBox)loginView.findViewById(R.id.wp_loginitem_rememberuser);
            holder.scrollView = (ScrollView)loginView.findViewById(R.id.wp_LoginItem_ScrollView);
            holder.webView = (WebView)loginView.findViewById(R.id.wp_LoginItem_WebView);
            holder.containerView = (ViewGroup)loginView.findViewById(R.id.wp_LoginItem_Container);
            holder.rootView = (ViewGroup)loginView.findViewById(R.id.wp_LoginItem_Root);
            holder.loginControlsGroup = (ViewGroup)loginView.findViewById(R.id.wp_loginitem_logincontrols);
            holder.urlLoading = (ProgressBar)loginView.findViewById(R.id.wp_LoginItem_UrlLoading);
            // The same view is kept under two types: as a ViewGroup for showLoginControls and as a
            // LinearLayout for the visibility changes in the login-option code.
            holder.loginControlsLayout = (LinearLayout)holder.loginControlsGroup;
            holder.passcodeButton = (Button)loginView.findViewById(R.id.wp_LoginItem_btnPasscode);
            holder.fingerprintButton = (Button)loginView.findViewById(R.id.wp_LoginItem_btnFingerprint);
            holder.fingerprintIconButton = (ImageButton) loginView.findViewById(R.id.Passcode_Button_FingerPrint);
            holder.passcodeContainer = (LinearLayout) loginView.findViewById(R.id.wp_LoginItem_PasscodeContainer);
            holder.passcodeRoot = (LinearLayout) loginView.findViewById(R.id.wp_LoginItem_PasscodeRoot);
            holder.passcodeLayout = (RelativeLayout) loginView.findViewById(R.id.Passcode_Layout);
            holder.passcodeText = (EditText) loginView.findViewById(R.id.Passcode_Text);
            holder.passcodeClearButton = (ImageButton) loginView.findViewById(R.id.Passcode_Button_Clear);
            holder.passcodePrompt = (TextView) loginView.findViewById(R.id.Passcode_Prompt);
            holder.secondaryDivider = loginView.findViewById(R.id.wp_sec_login_divider);
            holder.secondaryLoginGroup = (LinearLayout)loginView.findViewById(R.id.wp_secondarylogin_btn_group);
            holder.orgId = server.getOrgId();
            server.getMyChartBrandName();
            // Setting the tag here makes the holder visible to every tag-reading helper; the
            // fields set after this line fill the same object.
            loginView.setTag(holder);
            holder.covidWidgetHolder = (ViewGroup)loginView.findViewById(R.id.wp_LoginItem_prelogin_covid_widget_holder);
            holder.signUpButton = (Button)loginView.findViewById(R.id.wp_LoginItem_btnSignUp);
            holder.forgotButton = (Button)loginView.findViewById(R.id.wp_LoginItem_btnForgotUsernamePassword);
            holder.signUpLabel = (TextView)loginView.findViewById(R.id.wp_LoginItem_signUpLabel);
            holder.signUpRoot = (LinearLayout)loginView.findViewById(R.id.wp_LoginItem_SignUpRoot);
            holder.accountDivider = loginView.findViewById(R.id.acct_mgmgt_divider);
            }

        // Kept up to date so loadBannerAsync can reject downloads started for a different banner
        // URL.
        if (server != null) {
            holder.bannerKey = server.getBannerUrl();
        }
        return holder;
    }

    /**
     * Wires the remember checkbox, password-field enter key, login button, sign-up button and
     * recovery button to the given server. Each listener captures that server, so rebinding for
     * another server replaces them.
     */
    public final void bindClickListeners(final WebServer server, final LoginViewHolder holder) {
        holder.rememberCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox rememberCheckbox = (CheckBox)v;
                // Saves the setting at once on each tap rather than waiting for a login attempt.
                server.setRememberUsernameSetting(rememberCheckbox.isChecked());
            }
        });
        holder.passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event means an IME action from the soft keyboard. A hardware Enter sends
                // both down and up events, and acting only on ACTION_DOWN keeps one key press to
                // one submission. Done, Next and unspecified actions all submit, and returning
                // true consumes the event.
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                    LoginActivity loginActivity = LoginViewHandler.this.getActivity(LoginViewHandler.this);
                    loginActivity.submitLogin(server, holder.usernameField, holder.passwordField);
                    return true;
                }
                return false;
            }
        });
        holder.loginButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity loginActivity = LoginViewHandler.this.getActivity(LoginViewHandler.this);
                loginActivity.submitLogin(server, holder.usernameField, holder.passwordField);
            }
        });
        holder.signUpButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up opens the account-management web screen in sign-up mode for this server.
                Intent intent = AccountManagementWebViewActivity.makeIntent(LoginViewHandler.this.getActivity(LoginViewHandler.this), server, AccountManagementWebViewActivity.AcctManagementType.SignUp);
                LoginViewHandler.this.getActivity(LoginViewHandler.this).startActivity(intent);
            }
        });
        holder.forgotButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both recovery URLs open a chooser; one opens that flow directly; with neither
                // URL the tap does nothing, and bindLoginView has already hidden the button in
                // that case.
                if (!StringUtils.isNullOrWhiteSpace(server.getPasswordRecoveryUrl()) && !StringUtils.isNullOrWhiteSpace(server.getUsernameRecoveryUrl())) {
                    LoginViewHandler.this.showRecoveryChooser(server);
                } else if (!StringUtils.isNullOrWhiteSpace(server.getPasswordRecoveryUrl())) {
                    LoginViewHandler.this.startPasswordRecovery(server);
                } else if (!StringUtils.isNullOrWhiteSpace(server.getUsernameRecoveryUrl())) {
                    LoginViewHandler.this.startUsernameRecovery(server);
                }
            }
        });
    }

    /**
     * Shows the widget only if both component APIs are registered and the authentication component
     * holds a restricted access token of the pre-login status type for this org; any missing piece
     * leaves the holder untouched.
     */
    public final void addCovidStatusWidget(WebServer server, LoginViewHolder holder) {
        ComponentAPIProvider componentAPIProvider = ComponentAPIProvider.getComponentAPIProvider();
        IAuthenticationComponentAPI authenticationAPI = componentAPIProvider.get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
        IInfectionControlComponentAPI covidScreeningComponentAPI = componentAPIProvider.get(ComponentAPIKey.InfectionControl, IInfectionControlComponentAPI.class);

        if (authenticationAPI != null && covidScreeningComponentAPI != null &&
                authenticationAPI.hasRestrictedAccessToken(IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus, server.getOrgId())) {

            // The activity is passed twice, once in each of the two roles the widget factory
            // takes, along with the server and current theme.
            View widgetView = covidScreeningComponentAPI.makePreloginCovidStatusWidget(activity,activity,server, ThemeProvider.getTheme(),null);

            LinearLayout.LayoutParams paramsWebView = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Replaced on every call, so a repeated bind keeps a single widget.
            holder.covidWidgetHolder.removeAllViews();
            // Fills the holder in both directions and becomes visible; applyOrientationLayout
            // later replaces these params with weighted ones.
            holder.covidWidgetHolder.addView(widgetView, paramsWebView);
            holder.covidWidgetHolder.setVisibility(View.VISIBLE);
        }
    }

    /*Start username recovery*/
    public final void startUsernameRecovery(WebServer server) {
        // Open the account management web view for recovery
        Intent intent = AccountManagementWebViewActivity.makeIntent(this.activity ,server, AccountManagementWebViewActivity.AcctManagementType.UsernameRecovery);
        // Opens the account-management web screen in username-recovery mode.
        this.activity.startActivity(intent);
    }

    /*Starting password recovery process*/
    public final void startPasswordRecovery(WebServer server) {
        // Open the account management web view for recovery
        Intent intent = AccountManagementWebViewActivity.makeIntent(this.activity, server, AccountManagementWebViewActivity.AcctManagementType.PasswordRecovery);
        // Opens the account-management web screen in password-recovery mode.
        this.activity.startActivity(intent);
    }

    /**
     * Item 0 is password recovery and item 1 is username recovery; the click handler maps which by
     * the same positions, so reordering the array requires reordering the cases.
     */
    public final void showRecoveryChooser(final WebServer server) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        String[] options = new String[2];
        options[0] = this.activity.getString(R.string.wp_prelogin_recover_username_or_password, server.getPasswordLabel(this.activity));
        options[1] = this.activity.getString(R.string.wp_prelogin_recover_username_or_password, server.getUsernameLabel(this.activity));
        builder.setTitle(activity.getString(R.string.wp_login_recover_usernamepassword_selector_title));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        startPasswordRecovery(server);
                        break;
                    case 1:
                        startUsernameRecovery(server);
                        break;
                }

                // The dialog is dismissed after either choice, once the recovery screen has been
                // started.
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    /**
     * Reads the current orientation from the activity's configuration and applies both the
     * container weights and the keypad arrangement; it does nothing before a holder exists.
     */
    public void updateOrientation(View loginView) {
        if (loginView == null) {
            return;
        }
        LoginViewHolder holder = (LoginViewHolder)loginView.getTag();
        if (holder == null) {
            return;
        }

        int orientation = activity.getResources().getConfiguration().orientation;
        applyOrientationLayout(holder, orientation);
        applyPasscodeOrientation(holder, orientation);
    }

    /**
     * Both views get zero width and a weight, so their share of the spare width depends on the
     * weights. In portrait both weigh 100. In landscape the widget weighs 3, and the login
     * container weighs 100 when the keypad is shown on a phone, otherwise 3. Example: landscape
     * phone with keypad visible gives 100 against 3, so the container takes nearly all the spare
     * width.
     */
    public final void applyOrientationLayout(LoginViewHolder holder, int orientation) {
        LinearLayout.LayoutParams containerDim = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams covidWidgetDim = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            containerDim.weight = 100;
            covidWidgetDim.weight = 100;
            // Scrollbars fade in portrait and stay visible in landscape.
            holder.scrollView.setScrollbarFadingEnabled(true);
        } else {
            if(holder.passcodeRoot.getVisibility() == View.VISIBLE && !isTablet) {
                containerDim.weight = 100;
            }else{
                containerDim.weight = 3;
            }
            covidWidgetDim.weight = 3;
            holder.scrollView.setScrollbarFadingEnabled(false);
        }
        holder.containerView.setLayoutParams(containerDim);
        holder.covidWidgetHolder.setLayoutParams(covidWidgetDim);
    }

    /**
     * Shows the system biometric prompt titled with the app name. Success submits a secondary
     * login with the stored username and the org's secondary-login token. Cancel and too many
     * attempts both switch the org's biometric setting off, rebuild the login options from that
     * changed setting, reload the login page in the WebView and show an alert; only the message
     * differs.
     */
    public void showBiometricLogin(LoginViewHolder holder, WebServer server){
        BiometricUtils.showBiometricPrompt(activity, activity.getString(R.string.app_name), new BiometricUtils.IOnBiometricLogin() {
            @Override
            public void onSuccess() {
                activity.submitSecondaryLogin(server, holder.storedUsername, LoginActivity.SecondaryLoginMethod.BIOMETRIC,
                        AccountUtil.getSecondaryLoginToken(server.getOrgId()), LoginViewHandler.this, holder);
            }

            @Override
            public void onCancel() {
                AccountUtil.disableBiometric(LoginViewHandler.this.getActivity(LoginViewHandler.this), server.getOrgId());
                // Rebuilding the options after the setting is cleared is what hides the
                // fingerprint buttons.
                updateLoginOptions(holder, server);
                holder.webView.loadUrl(server.getLoginUrl(LoginViewHandler.this.getActivity(LoginViewHandler.this)));
                AlertHelper.showAlert(LoginViewHandler.this.getActivity(LoginViewHandler.this), R.string.wp_login_alert_disabled_error);
            }

            @Override
            public void onMaxAttempts() {
                AccountUtil.disableBiometric(LoginViewHandler.this.getActivity(LoginViewHandler.this), server.getOrgId());
                updateLoginOptions(holder, server);
                holder.webView.loadUrl(server.getLoginUrl(LoginViewHandler.this.getActivity(LoginViewHandler.this)));
                AlertHelper.showAlert(LoginViewHandler.this.getActivity(LoginViewHandler.this), R.string.wp_login_new_alert_biometric_changed_error);
            }
        });
    }

    /**
     * Only phones with the keypad showing are changed: the keypad container stacks vertically in
     * portrait and lies side by side in landscape. Tablets keep the layout's own orientation.
     */
    public final void applyPasscodeOrientation(LoginViewHolder holder, int orientation) {

        if (holder.passcodeRoot.getVisibility() == View.VISIBLE && !isTablet) {
            // On smaller screens, put passcode elements above one another if portrait, next to one another if in landscape
            int orientationValue = (orientation == Configuration.ORIENTATION_PORTRAIT) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
            holder.passcodeContainer.setOrientation(orientationValue);
            holder.passcodeContainer.invalidate();
        }
    }

    /**
     * Switches between the password form and the passcode keypad; the two branches set opposite
     * visibility on the same four views and clear the field that is about to be shown.
     */
    public void setLoginViewType(LoginViewHolder holder, LoginViewType type) {
        if ( type == LoginViewType.PASSWORD) {
            holder.passcodeRoot.setVisibility(View.GONE);
            holder.loginControlsLayout.setVisibility(View.VISIBLE);
            holder.signUpRoot.setVisibility(View.VISIBLE);
            holder.secondaryLoginGroup.setVisibility(View.VISIBLE);

            // clear the text
            holder.passwordField.setText("");

            // Stored on the activity so updateLoginOptions opens on the password form next time
            // rather than the keypad.
            activity.setSkipKeypad(true);
        } else if (type == LoginViewType.PASSCODE) {
            // getCurrentFocus returns null when nothing has focus; the catch absorbs that so the
            // keypad still appears, with nothing to hide.
            try {
                InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ignored) {
            }

            holder.loginControlsLayout.setVisibility(View.GONE);
            holder.passcodeRoot.setVisibility(View.VISIBLE);
            holder.signUpRoot.setVisibility(View.GONE);
            holder.secondaryLoginGroup.setVisibility(View.GONE);

            // clear the text
            holder.passcodeText.setText("");

            // Cleared so the keypad is the starting view again on the next options update.
            activity.setSkipKeypad(false);
        }

        // Make sure the changes apply to the current orientation
        applyOrientationLayout(holder, activity.getResources().getConfiguration().orientation);
        applyPasscodeOrientation(holder, activity.getResources().getConfiguration().orientation);
    }

    /**
     * Walks only the direct children of the layout; nested views are not reached. The order of the
     * instanceof checks matters: Button and EditText both extend TextView, so they must be tested
     * before the TextView branch, while ImageButton is an ImageView and needs its own branch.
     */
    public final void colorPasscodePad(final LoginViewHolder holder, ViewGroup layout, final WebServer server) {
        ServerColors serverColors = new ServerColors(this.activity, server);
        int textColor = ActionBarUtil.resolveColor(serverColors.getThemeColor());

        // Per the checks below, digit Buttons get text color and a click listener, ImageButtons
        // are tinted, plain text is recolored, and a bare divider view gets the color as its
        // background.
        int numChildren = layout.getChildCount();

        for (int i = 0; i < numChildren; i++) {
            View child = layout.getChildAt(i);

            if (child instanceof Button) {
                Button button = (Button) child;
                button.setTextColor(textColor);

                // set OnClickListener for buttons 0-9
                if (child.getId() == R.id.Passcode_Button0 ||
                    child.getId() == R.id.Passcode_Button1 ||
                    child.getId() == R.id.Passcode_Button2 ||
                    child.getId() == R.id.Passcode_Button3 ||
                    child.getId() == R.id.Passcode_Button4 ||
                    child.getId() == R.id.Passcode_Button5 ||
                    child.getId() == R.id.Passcode_Button6 ||
                    child.getId() == R.id.Passcode_Button7 ||
                    child.getId() == R.id.Passcode_Button8 ||
                    child.getId() == R.id.Passcode_Button9) {
                        // Each digit button feeds enterPasscodeDigit, which reads the tapped
                        // button's id to find the digit.
                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enterPasscodeDigit(holder, v, server);
                            }
                        });
                }

            } else if (child instanceof ImageButton) {
                ImageButton button = (ImageButton) child;
                button.setColorFilter(textColor);

                // set OnClickListener for keyboard button
                if (child.getId() == R.id.Passcode_Button_Keyboard) {
                    // Only show for organizations that don't use web login
                    if (!WebServer.isWebLoginOrg(server.getOrgId())) {
                        // Only non-web-login orgs get the keyboard button shown and wired; for
                        // web-login orgs its visibility is left as the layout set it.
                        button.setVisibility(View.VISIBLE);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setLoginViewType(holder, LoginViewType.PASSWORD);
                            }
                        });
                    }
                }

            } else if (child instanceof EditText) {
                    ((EditText) child).setTextColor(textColor);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
            } else if(child.getId() == R.id.passcode_divider) {
                child.setBackgroundColor(textColor);
            }

        }

        // The passcode field is recolored even when it is not a direct child of the layout.
        holder.passcodeText.setTextColor(textColor);
        // The password variation masks typed digits as they appear.
        holder.passcodeText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        holder.passcodeClearButton.setColorFilter(textColor);
    }

    /**
     * Appends one digit and checks the passcode once it reaches 4 characters. A match resets the
     * org's failure count and logs in. A mismatch increments the stored count; at 5 the user is
     * sent to password login, otherwise the prompt shows attempts left. Example: count 3 becomes 4
     * after a miss, leaving 1 attempt, so the last-chance dialog also appears. Every 4-digit
     * entry, right or wrong, is cleared after a short delay.
     */
    public final void enterPasscodeDigit(LoginViewHolder holder, View button, WebServer server) {
        // A fifth tap is ignored, so a passcode is always exactly 4 characters.
        if (holder.passcodeText.getText().toString().length() >= 4) {
            // Can't exceed max length
            return;
        }

        // An id that matches no digit button leaves this empty, and the append adds nothing.
        String digit = "";

        int id = button.getId();

        if (id == R.id.Passcode_Button0) {
            digit = "0";
        } else if (id == R.id.Passcode_Button1) {
            digit = "1";
        } else if (id == R.id.Passcode_Button2) {
            digit = "2";
        } else if (id == R.id.Passcode_Button3) {
            digit = "3";
        } else if (id == R.id.Passcode_Button4) {
            digit = "4";
        } else if (id == R.id.Passcode_Button5) {
            digit = "5";
        } else if (id == R.id.Passcode_Button6) {
            digit = "6";
        } else if (id == R.id.Passcode_Button7) {
            digit = "7";
        } else if (id == R.id.Passcode_Button8) {
            digit = "8";
        } else if (id == R.id.Passcode_Button9) {
            digit = "9";
        }

        holder.passcodeText.append(digit);

        // If passcode is full length, check login
        String enteredPasscode = holder.passcodeText.getText().toString();
        // Plain string comparison with the passcode cached by updateLoginOptions; if none is
        // stored it is null and never matches.
        if (enteredPasscode.length() == 4) {
            if (enteredPasscode.equals(holder.storedPasscode)) {
                // Correct! Reset attempts
                AccountUtil.setFailedPasscodeAttempts(0,server.getOrgId());

                // Log in
                startPasscodeLogin(holder, server);
            } else {
                // Wrong, try again
                int failedAttemptCount = AccountUtil.getFailedPasscodeAttempts(server.getOrgId());
                // The count is read and written through AccountUtil per org, so failures carry
                // over between sessions until a correct entry resets it.
                failedAttemptCount++;
                AccountUtil.setFailedPasscodeAttempts(failedAttemptCount,server.getOrgId());
                if (failedAttemptCount == 5) {
                    // Show password login
                    activity.showAlert(R.string.wp_login_alert_passcode_wrong_no_try);

                    switchToPasswordLogin(holder, server);
                } else {
                    // Give them another try typing the passcode
                    int attemptsRemaining = 5 - failedAttemptCount;
                    // Example: first wrong entry gives a count of 1, so 4 attempts remain.
                    String promptText = String.format(activity.getString(R.string.wp_login_wrongpasscode_attempts_remaining), String.valueOf(attemptsRemaining));
                    holder.passcodePrompt.setText(promptText);
                    // Focusing and announcing the prompt makes screen readers speak the new
                    // attempts count.
                    holder.passcodePrompt.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    holder.passcodePrompt.announceForAccessibility(promptText);
                    if (attemptsRemaining == 1) {
                        showPasscodeWrongDialog(holder);
                    }
                }
            }

            // change it back after a slight delay
            clearPasscodeDelayed(holder);
        }
    }

    /**
     * Used after the fifth failed passcode. The passcode setting is turned off for this org and
     * the button that opens the keypad is hidden, so the keypad is not offered again until the
     * setting is turned back on.
     */
    public final void switchToPasswordLogin(LoginViewHolder holder, WebServer server) {
        // The passcode was entered incorrectly too many times; turn it off for this organization.
        AccountUtil.disablePasscode(activity, holder.orgId);
        holder.passcodeButton.setVisibility(View.GONE);

        // Show password login form (or web view)
        if (WebServer.isWebLoginOrg(holder.orgId)) {
            // The client is flagged as reloading before the page load starts; the client is null
            // when this view never took the web-login path.
            if (holder.webViewClient != null) {
                holder.webViewClient.setReloading(true);
            }
            holder.webView.loadUrl(server.getLoginUrl(this.activity));
            activity.canGoBackInWebView();
        }
        setLoginViewType(holder, LoginViewType.PASSWORD);
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must be called from the UI
     * thread, as the keypad click path does. The 300 ms delay keeps the fourth masked character on
     * screen briefly before the field empties.
     */
    public final void clearPasscodeDelayed(final LoginViewHolder holder) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.passcodeText.setText("");
            }
        }, 300); // delay in millis

    }

    /**
     * Warning shown when one attempt remains. Try again just closes the dialog. Switch login
     * method goes to the web page for web-login orgs or to the password form otherwise, without
     * turning the passcode setting off the way switchToPasswordLogin does.
     */
    public final void showPasscodeWrongDialog(final LoginViewHolder holder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.wp_login_passcode_oneattemptremaining_alert_title)
               .setMessage(this.activity.getString(R.string.wp_login_alert_passcode_wrong_can_try))
               .setPositiveButton(R.string.wp_login_alert_tryagain, null)
               .setNegativeButton(R.string.wp_login_alert_switch_login_method, new DialogInterface.OnClickListener() {
                   @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (WebServer.isWebLoginOrg(holder.orgId)) {
                        getActivity(LoginViewHandler.this).canGoBackInWebView();
                    } else {
                        setLoginViewType(holder, LoginViewType.PASSWORD);
                    }
                }
        });
        builder.create().show();
    }

    /**
     * Static accessor used from the anonymous listeners to reach the owning activity.
     */
    public static LoginActivity getActivity(LoginViewHandler loginViewHandler) {
        return loginViewHandler.activity;
    }

    /**
     * Drops the last character; an empty field is left alone, so substring never gets a negative
     * end.
     */
    public final void deleteLastPasscodeDigit(LoginViewHolder holder) {
        String passcode = holder.passcodeText.getText().toString();
        int numDigits = passcode.length();
        if (numDigits != 0) {
            holder.passcodeText.setText(passcode.substring(0, numDigits - 1));
        }
    }

    /**
     * The handler and holder are passed along so the activity can refer back to this view after
     * submitting.
     */
    public final void startPasscodeLogin(LoginViewHolder holder, WebServer server) {
        activity.submitSecondaryLogin(server, holder.storedUsername, LoginActivity.SecondaryLoginMethod.PASSCODE,
                AccountUtil.getSecondaryLoginToken(server.getOrgId()), LoginViewHandler.this, holder);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadWebLogin(final WebServer server, final LoginViewHolder holder, int securityLevel) {
        // On web-login servers the WebView is set up and the login URL is loaded, with the native
        // scroll view hidden; otherwise the WebView is hidden and the scroll view shown. That
        // visibility is what bindLoginView checks before its biometric auto-prompt.
        final WebView webView = holder.webView;
        // Nexus 7 workaround
        if (isBuggyNexus7()) {
            // On that single device profile the WebView is drawn with a software layer instead of
            // hardware acceleration.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (server.usesWebViewLogin(this.activity)) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // No caching means the login page is fetched fresh on each load. Overview mode with a
            // wide viewport fits the page to the screen. Pinch zoom is enabled without the
            // on-screen zoom buttons, and DOM storage is on for pages that need it.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webSettings.setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                    // Geolocation requests from pages are routed through the app's
                    // runtime-permission flow.
                    requestLocationPermission(getActivity(LoginViewHandler.this), origin, callback);
                }
            });
            // The client is kept on the holder so switchToPasswordLogin can reach it later.
            webView.setWebViewClient(holder.webViewClient = new LoginWebViewClient(this.activity, holder, server, securityLevel));
            webView.setVisibility(View.VISIBLE);
            holder.scrollView.setVisibility(View.INVISIBLE);
            String addr = server.getLoginUrl(this.activity);
            // When a SAML session is active, its identity-provider name is passed to the login
            // page as the samlloggedin query parameter; a blank name leaves the URL unchanged.
            String samlIdpName = SamlSessionManager.getIdpNameForSAMLSession();
            if (!StringUtils.isNullOrWhiteSpace(samlIdpName)) {
                addr = WebUtil.addQueryParamToUrl(addr, "samlloggedin", samlIdpName);
            }
            webView.loadUrl(addr);
        } else {
            webView.setVisibility(View.INVISIBLE);
            holder.scrollView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Bridges the WebView geolocation callback to a fine-location permission request. Denied or
     * permanently denied answers refuse the origin, and a grant allows it. The retain argument is
     * always false, so the WebView does not remember the answer and asks again next time. A
     * cancelled request never invokes the callback.
     */
    public void requestLocationPermission(MyChartActivity activity, final String origin, final GeolocationPermissions.Callback callback) {
        PermissionUtil.requestPermissions(
                activity,
                new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                PermissionUtil.DeniedPermissionBehaviorEnum.SHOW_IF_NEVER_ASK_AGAIN,
                0, 0,
                new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onPermissionDenied() {
                        // Don't allow Geolocation
                        callback.invoke(origin, false, false);
                    }

                    @Override
                    public void onPermissionPermanentlyDenied() {
                        // Don't allow Geolocation
                        callback.invoke(origin, false, false);
                    }

                    @Override
                    public void onPermissionGranted() {
                        // Allow the geolocation request
                        callback.invoke(origin, true, false);
                    }

                    @Override
                    public void onPermissionRequestCancelled() {
                        // Nothing to do
                    }
                });
    }

    /**
     * True only when the device, product and model build strings all match one specific device and
     * the platform is exactly API level 21.
     */
    public final boolean isBuggyNexus7() {
        return "flo".equals(Build.DEVICE) &&
                "razor".equals(Build.PRODUCT) &&
                "Nexus 7".equals(Build.MODEL) &&
                Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;

    }

    /**
     * Makes the native controls group visible; whether the user can see it still depends on the
     * scroll view's visibility set by loadWebLogin.
     */
    public final void showLoginControls(LoginViewHolder holder) {
        holder.loginControlsGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Fills hints and the org name from the server, prefills the saved username, and sets layout
     * and text direction for the locale. The remember checkbox is shown only when the prefilled
     * username is non-blank.
     */
    public final void bindUsernameFields(WebServer server, LoginViewHolder holder) {
        holder.usernameField.setHint(server.getUsernameLabel(this.activity));
        holder.passwordField.setHint(server.getPasswordLabel(activity));

        String currentOrgUsername = activity.getSavedUsername(server);
        holder.usernameField.setText(currentOrgUsername);
        if (LocaleUtil.isRightToLeft(activity)) {
            // In right-to-left locales the username row is laid out RTL and the password text is
            // aligned to the view's end edge.
            holder.usernameRoot.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            holder.usernameField.setTextDirection(View.TEXT_DIRECTION_RTL);
            holder.passwordField.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            holder.passwordField.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            holder.usernameRoot.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            holder.usernameField.setTextDirection(View.TEXT_DIRECTION_LTR);
            holder.passwordField.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            holder.passwordField.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        if (!StringUtils.isNullOrWhiteSpace(holder.usernameField.getText())) {
            setRememberCheckboxVisible(holder,true);
        } else {
            setRememberCheckboxVisible(holder,false);
        }
        holder.nameLabel.setText(server.getOrgName());
    }

    public final void setRememberCheckboxVisible(LoginViewHolder holder, boolean isVisible){
        if (holder != null) {
            holder.rememberCheckbox.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Banner source is picked in this order. A branding banner wins. Next, a cached banner is used
     * if the server has no banner URL or its URL matches the global one. Next, the built-in banner
     * is used when there is no global URL. Otherwise the image is downloaded. Example: a server
     * with its own banner URL, no cached image and no global URL gets the built-in banner, not a
     * download.
     */
    public final void loadBannerImage(final WebServer server, final LoginViewHolder holder, final View loginView) {
        ImageView bannerImageView = holder.bannerImage;
        View imageLoading = holder.loadingContainer;
        if (server.getBrandingBanner() != null) {
            // Use the branding banner, if provided
            showBannerBitmap(bannerImageView, imageLoading, server.getBrandingBanner());
        } else if (server.getCachedBanner() != null && (StringUtils.isNullOrWhiteSpace(server.getBannerUrl()) ||
                   server.getBannerUrl().equalsIgnoreCase(server.getGlobalBannerUrl()))) {
            // Fall back on banner image that's saved in memory, if match global banner Url or there isn't a server banner
            showBannerBitmap(bannerImageView, imageLoading, server.getCachedBanner());
        } else if (StringUtils.isNullOrWhiteSpace(server.getGlobalBannerUrl())) {
            // Default to the built-in banner
            showBannerResource(bannerImageView, imageLoading, R.drawable.branding_login_banner);
        } else {
            // Load the image
            loadBannerAsync(loginView, server, bannerImageView, imageLoading);
        }

        // The content description is set on every path, including while a download is still
        // pending.
        String accessibilityText = this.activity.getString(R.string.wp_login_orglogo_accessibility_text, server.getMyChartBrandName(), server.getOrgName());
        holder.bannerImage.setContentDescription(accessibilityText);
    }

    /**
     * Shows a packaged drawable and hides the loading view.
     */
    public final void showBannerResource(ImageView bannerImageView, View loadingView, int drawableResourceId) {
        bannerImageView.setImageResource(drawableResourceId);
        loadingView.setVisibility(View.GONE);
        bannerImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Passes a null server so the existing bannerKey on the holder is kept rather than
     * overwritten.
     */
    public final void setBannerBitmap(View loginView, Bitmap bitmap) {
        LoginViewHolder holder = getOrCreateHolder(loginView, null);
        showBannerBitmap(holder.bannerImage, holder.loadingContainer, bitmap);
    }

    /**
     * A null bitmap leaves the loading view up instead of showing an empty image.
     */
    public final void showBannerBitmap(ImageView bannerImageView, View loadingView, Bitmap bitmap) {
        // Hide the image and show the loading UI if bitmap is null
        if (bitmap != null) {
            bannerImageView.setImageBitmap(bitmap);
            loadingView.setVisibility(View.GONE);
            bannerImageView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            bannerImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading view, then downloads the banner at the banner-height dimension. On success
     * the bitmap is always cached on the server, but it is only shown when the view's current
     * bannerKey still equals the server's banner URL, meaning the view has not been rebound to
     * another banner since the download started. Otherwise, or on a null result or failure, the
     * compact layout is used.
     */
    public final void loadBannerAsync(final View loginView, final WebServer server, ImageView bannerImageView, View loadingView) {
        loadingView.setVisibility(View.VISIBLE);
        bannerImageView.setVisibility(View.GONE);

        CustomAsyncTask<Bitmap> loadImageTask = new CustomAsyncTask<>(this.activity, new TaskCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                // The tag is read again when the result arrives because the view may have been
                // rebound in the meantime.
                LoginViewHolder innerHolder = (LoginViewHolder)loginView.getTag();
                // Check that view wasn't recycled by now
                boolean didHandleExecute = false;
                if (result != null) {
                    // Cache and display bitmap
                    server.setCachedBanner(result);

                    if (innerHolder != null && !StringUtils.isNullOrWhiteSpace(innerHolder.bannerKey)
                            && innerHolder.bannerKey.equals(server.getBannerUrl())) {
                        LoginViewHandler.this.setBannerBitmap(loginView, result);
                        didHandleExecute = true;
                    }
                }

                if (!didHandleExecute) {
                    setupCompactLayout(innerHolder);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LoginViewHolder innerHolder = (LoginViewHolder)loginView.getTag();
                // Fall back to the compact layout
                setupCompactLayout(innerHolder);
            }
        });
        // The default progress display is turned off because the banner's own loading view is
        // already showing.
        loadImageTask.setShowProgress(false);
        loadImageTask.loadImage(server.getBannerUrl(), -1, loginView.getContext().getResources().getDimensionPixelSize(R.dimen.wp_server_banner_image_height));
    }

    /**
     * Without a banner, the banner and its spinner are hidden and the org name label is centered
     * vertically in its RelativeLayout parent.
     */
    public final void setupCompactLayout(LoginViewHolder holder) {

        holder.bannerImage.setVisibility(View.GONE);
        holder.imageLoading.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameLabel.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        holder.nameLabel.setLayoutParams(params);
    }

    /**
     * Gives the username field, password field and login button fresh ids and chains focus
     * username to password to button, going down or right, and back up or left. It runs on every
     * bind, so the ids change each time; code must reach these views through the holder, because
     * lookups by their original layout ids no longer find them.
     */
    public final void assignFocusIds(LoginViewHolder holder) {
        int usernameId = View.generateViewId();
        int passwordId = View.generateViewId();
        int buttonId = View.generateViewId();
        holder.usernameField.setId(usernameId);
        holder.passwordField.setId(passwordId);
        holder.loginButton.setId(buttonId);
        holder.usernameField.setNextFocusDownId(passwordId);
        holder.usernameField.setNextFocusRightId(passwordId);
        holder.passwordField.setNextFocusUpId(usernameId);
        holder.passwordField.setNextFocusLeftId(usernameId);
        holder.passwordField.setNextFocusDownId(buttonId);
        holder.passwordField.setNextFocusRightId(buttonId);
        holder.loginButton.setNextFocusUpId(passwordId);
        holder.loginButton.setNextFocusLeftId(passwordId);

    }

    /**
     * Posting the scroll defers it until after the pending layout pass, so getTop reflects the
     * laid-out position. Example: a username top of 240 px scrolls to y 230, leaving 10 px above
     * the field. With canScroll false or a null view, nothing happens.
     */
    public void scrollToUsername(View loginView, WebServer server, boolean canScroll) {
        if (canScroll && loginView != null) {
            final LoginViewHolder holder = getOrCreateHolder(loginView, server);
            holder.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    holder.scrollView.scrollTo(0, holder.usernameField.getTop() - 10);
                }
            });
        }
    }

    /**
     * Chooses between the password form and the passcode keypad in setLoginViewType.
     */
    public enum LoginViewType {
        PASSWORD,
        PASSCODE
    }
}

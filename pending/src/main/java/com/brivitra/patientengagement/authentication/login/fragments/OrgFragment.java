/*
 * Shows one organization's login card: logo or brand-name fallback, an info banner, buttons for
 * biometric, passcode and the org's other login methods, a username/password form, help links and
 * feature tiles. The fragment keeps only the org id and first-card flag in its arguments. It
 * re-reads the organization from the activity-scoped LoginLiveModel on every access and rebuilds
 * its views in refresh whenever the org list or this org changes. loginOption tracks whether the
 * button list or the credential form is showing, and showLoginOption switches between them with
 * fade and height animations guarded by the transitioning flag. SAML and prelogin results arrive
 * as local broadcasts that onCreate registers and onDestroy removes. Auto-start flags in the model
 * then make autoStartLogin open the biometric prompt or passcode dialog, and the dialog reports
 * back through the listener set in onAttachFragment.
 */
package com.brivitra.patientengagement.authentication.login.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.restrictedaccess.RestrictedAccessChecker;
import com.brivitra.patientengagement.authentication.login.activities.PreloginInternalWebViewActivity;
import com.brivitra.patientengagement.authentication.login.activities.SAMLLoginActivity;
import com.brivitra.patientengagement.authentication.login.models.LoginLiveModel;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.models.options.LoginFeature;
import com.brivitra.patientengagement.authentication.login.models.options.LoginMethod;
import com.brivitra.patientengagement.authentication.login.utilities.BiometricUtils;
import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.authentication.login.utilities.LoginListenerHolder;
import com.brivitra.patientengagement.authentication.login.utilities.LoginNavigator;
import com.brivitra.patientengagement.authentication.login.views.UsernameAndLoginContainer;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IInfectionControlComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.images.IImageDataSource;
import com.brivitra.patientengagement.core.images.LocalImageDataSource;
import com.brivitra.patientengagement.core.model.LiveModel;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.ui.ImageLoaderImageView;
import com.brivitra.patientengagement.core.utilities.AccessibilityUtil;
import com.brivitra.patientengagement.core.utilities.AlertUtil;
import com.brivitra.patientengagement.core.utilities.LocaleUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.UiUtil;

import java.util.List;

/**
 * Each instance serves one organization. It watches the shared organization list, receives results
 * from its child passcode dialog, and gets per-org update callbacks in onOrgUpdated once onCreate
 * subscribes through addListener.
 */
public class OrgFragment extends Fragment implements Observer<List<OrganizationLogin>>,
        PasscodeSetupFragment.PasscodeSetupListener,
        LoginListenerHolder.CredentialLoginListener {

    /**
     * Which login area the card shows: SECONDARY is the button list, USERNAME_PASSWORD the
     * credential form and HIDE_ALL neither, while NOTSET means no choice is stored, so refresh
     * derives the default again.
     */
    public enum LoginOption {
        NOTSET,
        SECONDARY,
        USERNAME_PASSWORD,
        HIDE_ALL
    }

    /**
     * Intent action that prelogin results must carry to reach handlePreloginResult through the
     * local broadcast receiver registered in onCreate.
     */
    public static String preloginResultAction = "PRELOGIN_RESULT";

    private CardView orgCard;
    private View infoBanner;
    private TextView infoBannerText;
    private ImageView infoBannerIcon;
    private ImageLoaderImageView orgLogo;
    private TextView orgBackupName;

    private View secondaryLoginGroup;
    private LinearLayout secondaryLoginList;

    private UsernameAndLoginContainer usernameAndLoginContainer;

    private TextView changeModesText;

    /**
     * Activity-scoped model shared with the other org cards; it stays null when onCreate runs
     * without an activity, which makes getCurrentOrganization return null and turns refresh into a
     * no-op.
     */
    private LoginLiveModel loginLiveModel;

    /**
     * Survives view recreation: onCreateView reads it before refresh and reapplies it afterwards.
     */
    private LoginOption loginOption = LoginOption.NOTSET;

    private LinearLayout methodContent;

    private LinearLayout helpContainer;
    private LinearLayout featureContainer;

    /**
     * Set once tryEulaRedirect has made its check after the EULA is accepted, so the custom login
     * page is tried at most once per fragment instance.
     */
    private boolean customLoginLaunched = false;

    /**
     * True while animateHeight runs; showLoginOption ignores every request until the animator's
     * end callback clears it.
     */
    private boolean transitioning = false;

    /**
     * Kept so onDestroy can unregister exactly the receivers onCreate registered.
     */
    private BroadcastReceiver samlResultReceiver;
    private BroadcastReceiver preloginResultReceiver;

    /**
     * Subscriptions are tied to the fragment's whole lifetime rather than its view's, matching the
     * unregistering in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() != null) {
            // ViewModelProviders.of(getActivity()) gives every OrgFragment in the same activity
            // the same LoginLiveModel instance.
            loginLiveModel = ViewModelProviders.of(getActivity()).get(LoginLiveModel.class);
            // With the fragment as lifecycle owner, list changes reach onChanged only while the
            // fragment is active, and stop once it is destroyed.
            loginLiveModel.getOrganizations(getContext()).observe(this, this);

            // The org lookup needs the arguments set by newInstance; without them no per-org
            // listener is added.
            if(getCurrentOrganization() != null) {
                loginLiveModel.addListener(getCurrentOrganization(), this);
            }
        }

        // Without a context no LocalBroadcastManager can be obtained, so no receivers are
        // registered and the null checks in onDestroy skip unregistering.
        if(getContext() == null) {
            return;
        }

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());

        IntentFilter samlFilter = new IntentFilter();
        samlFilter.addAction(SAMLLoginActivity.samlResultAction);
        // Every OrgFragment registers its own receiver for the same action, so handleSamlResult
        // filters by org id to let only the matching card log in.
        samlResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent != null) {
                    handleSamlResult(intent);
                }
            }
        };
        broadcastManager.registerReceiver(samlResultReceiver, samlFilter);

        IntentFilter preloginFilter = new IntentFilter();
        preloginFilter.addAction(preloginResultAction);
        preloginResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent != null) {
                    handlePreloginResult(intent);
                }
            }
        };
        broadcastManager.registerReceiver(preloginResultReceiver, preloginFilter);
    }

    /**
     * Builds a fresh view each time the fragment's view is created, while keeping the login area
     * last stored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wp_login_org, container, false);
        bindViews(view);
        // loginOption is cleared first because refresh picks a default only while it is NOTSET,
        // and showLoginOption returns early when asked for the option already stored. Example:
        // with restoredOption USERNAME_PASSWORD, refresh shows the default, say SECONDARY, without
        // storing it, and the new view is then switched back to the credential form.
        LoginOption restoredOption = loginOption;
        loginOption = LoginOption.NOTSET;
        refresh();
        if(restoredOption != LoginOption.NOTSET && getContext() != null && getCurrentOrganization() != null) {
            showLoginOption(restoredOption, false, false);
            // Stored by hand because showLoginOption does not record an option when it is called
            // without accessibility focus while loginOption is NOTSET.
            loginOption = restoredOption;
        }
        return view;
    }

    /**
     * Rebuilds the login buttons to match the org's current biometric and passcode setup, then
     * lets any pending auto-start flag in the model open its prompt; autoStartLogin relies on the
     * non-null org checked here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getCurrentOrganization() != null) {
            populateLoginButtons(getCurrentOrganization());
            autoStartLogin();
        }
    }

    /**
     * Unregisters the two receivers; each null check covers the case where onCreate returned
     * before creating it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getContext() == null) {
            return;
        }

        if(samlResultReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(samlResultReceiver);
        }

        if(preloginResultReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(preloginResultReceiver);
        }
    }

    /**
     * Attaching the listener here also covers passcode dialogs the framework restores on its own,
     * not only those shown by showPasscodeDialog, which uses getChildFragmentManager so that its
     * dialog passes through this callback.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if(fragment instanceof PasscodeSetupFragment) {
            ((PasscodeSetupFragment)fragment).setListener(this);
        }
    }

    /**
     * Any change to the organization list rebuilds the card, since this org's object is re-read
     * from the model on every access.
     */
    @Override
    public void onChanged(List<OrganizationLogin> organizations) {
        refresh();
    }

    /**
     * Org ids are compared ignoring case, so an update for another card's org leaves this one
     * untouched.
     */
    @Override
    public void onOrgUpdated(OrganizationLogin org) {
        if(getCurrentOrganization() == null) {
            return;
        }

        if(org.getOrgId().equalsIgnoreCase(getCurrentOrganization().getOrgId())) {
            refresh();
        }
    }

    /**
     * After the passcode dialog gives up, shows an alert and resets loginOption to NOTSET, so
     * refresh picks the default login area again from the org's current setup.
     */
    @Override
    public void onPasscodeAttemptsExhausted() {
        AlertUtil.AlertDialogFragment alert = AlertUtil.makeAlertFragment(getContext(), (IPETheme) null, (String) null,
                getResources().getString(R.string.wp_login_alert_passcode_wrong_no_more_tries), Boolean.TRUE);
        alert.addOKButton(getContext(), null);
        alert.show(getChildFragmentManager(), null);

        loginOption = LoginOption.NOTSET;
        refresh();
    }

    /**
     * Forwards the passcode dialog's username and token with false as the final argument, while
     * the biometric path passes true.
     */
    @Override
    public void onPasscodeLogin(String username, String token) {
        LoginHelper.loginWithToken(getCurrentOrganization(), username, token, false);
    }

    /**
     * Only marks a pending prelogin passcode or biometric start for this org in the model;
     * autoStartLogin reads that mark later.
     */
    public void handlePreloginResult(Intent intent) {
        OrganizationLogin org = getCurrentOrganization();
        if(org != null && intent.hasExtra(PreloginInternalWebViewActivity.orgIdExtra)) {
            String orgId = intent.getStringExtra(PreloginInternalWebViewActivity.orgIdExtra);
            // Unlike the SAML path, the org id must match exactly, including case.
            if(orgId.equals(org.getOrgId())) {
                // Passcode wins when both extras are set. Each request counts only if that method
                // is set up for the org, so a passcode request without a passcode falls through to
                // the biometric check.
                if(intent.getBooleanExtra(PreloginInternalWebViewActivity.startPasscodeExtra, false) && org.getPhonebookEntry().hasPasscodeSetUp()) {
                    loginLiveModel.setShouldAutoStartPreloginPasscode(orgId);
                } else if(intent.getBooleanExtra(PreloginInternalWebViewActivity.startBiometricsExtra, false) && org.getPhonebookEntry().hasBiometricsSetUp(getContext())) {
                    loginLiveModel.setShouldAutoStartPreloginBiometics(orgId);
                }
            }
        }
    }

    /**
     * Completes a SAML login for this card's org from the username and token that the SAML
     * activity broadcast.
     */
    public void handleSamlResult(Intent intent) {
        if(intent == null) {
            return;
        }

        if(getCurrentOrganization() == null) {
            return;
        }

        String orgId = intent.getStringExtra(SAMLLoginActivity.orgIdExtra);
        String username = intent.getStringExtra(SAMLLoginActivity.usernameExtra);
        String token = intent.getStringExtra(SAMLLoginActivity.tokenExtra);

        // Org id and token must be non-blank and the org must match ignoring case; the username is
        // passed on unchecked, so it may be null.
        if(!StringUtils.isNullOrWhiteSpace(orgId) && !StringUtils.isNullOrWhiteSpace(token) && getCurrentOrganization().getOrgId().equalsIgnoreCase(orgId)) {
            LoginHelper.loginWithSaml(getCurrentOrganization(), username, token, false);
        }
    }

    /**
     * Lets a caller find the card for a given org. It clears the credential fields and returns
     * true only when this card's org id equals orgId exactly, and returns false otherwise or while
     * no org is available.
     */
    public boolean resetLoginFields(String orgId) {
        OrganizationLogin org = getCurrentOrganization();
        if(org == null) {
            return false;
        }

        if(!org.getOrgId().equals(orgId)) {
            return false;
        }

        usernameAndLoginContainer.reset();
        return true;
    }

    /**
     * Only a SECONDARY choice is dropped, so a user on the credential form stays there; once the
     * choice is cleared, refresh derives the default again.
     */
    public void resetSecondaryLoginOption() {
        if(loginOption == LoginOption.SECONDARY) {
            loginOption = LoginOption.NOTSET;
        }

        refresh();
    }

    /**
     * Rebuilds every part of the card from the current org and does nothing until both a context
     * and the org are available. Child views are removed before being added again, so repeated
     * calls do not stack buttons or tiles.
     */
    public void refresh() {
        if(getContext() != null && getCurrentOrganization() != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)orgCard.getLayoutParams();
            // The first card gets a 12dp start margin and later cards 4dp, converted to pixels for
            // the display density.
            layoutParams.setMarginStart((int)UiUtil.convertDPtoPX(getContext(), isFirstOrg() ? 12f : 4f));
            orgCard.setLayoutParams(layoutParams);

            updateInfoBanner(getCurrentOrganization());

            // The logo's loading listener swaps in the brand-name text; both are reset to the
            // logo-visible state first, so an earlier fallback does not persist.
            orgLogo.setLoadingListener(() -> showBackupName());
            orgBackupName.setText(getCurrentOrganization().getPhonebookEntry().getMyChartBrandName());
            orgBackupName.setVisibility(View.GONE);
            orgLogo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            orgLogo.setContentDescription(getCurrentOrganization().getPhonebookEntry().getMyChartBrandName());
            orgLogo.setVisibility(View.VISIBLE);
            orgLogo.setImage(getCurrentOrganization().getOrgLogo(getContext()), null, null, null, null, false);

            populateLoginButtons(getCurrentOrganization());
            usernameAndLoginContainer.setOrganization(getCurrentOrganization());
            populateHelpOptions(getCurrentOrganization());
            populateFeatures(getCurrentOrganization());

            // Default area: the button list when other login methods exist, else the credential
            // form when username/password login is allowed, else nothing, which leaves the card
            // showing only logo, banner, help and features.
            if(loginOption == LoginOption.NOTSET) {
                showLoginOption(getCurrentOrganization().areOtherLoginMethodsAvailable(getContext()) ? LoginOption.SECONDARY
                        : getCurrentOrganization().getPhonebookEntry().isUsernamePasswordLoginAllowed() ? LoginOption.USERNAME_PASSWORD
                        : LoginOption.HIDE_ALL, false, false);
            }

            // When the custom login page was opened, the model marks secondary login for
            // auto-start.
            if(tryEulaRedirect()) {
                loginLiveModel.markAutoStartSecondaryLogin();
            }

            autoStartLogin();
        }
    }

    /**
     * Appends a button to the secondary list with equal side margins. The first child gets no top
     * margin and each later one the spacing dimension, so gaps fall only between buttons.
     */
    private void addSecondaryButton(View view) {
        int sideMargins = getResources().getDimensionPixelSize(R.dimen.wp_login_button_margin);

        int topMargin;
        if(secondaryLoginList.getChildCount() == 0) {
            topMargin = 0;
        } else {
            topMargin = getResources().getDimensionPixelSize(R.dimen.wp_login_button_spacing);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(sideMargins, topMargin, sideMargins, 0);

        secondaryLoginList.addView(view, params);
    }

    /**
     * Inflates one login button and tints its background and text with the org's positive colors
     * when isPrimaryStyle is true, or its neutral colors otherwise.
     */
    private View buildLoginButton(OrganizationLogin org, String text, IImageDataSource image, boolean isPrimaryStyle) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View buttonView = inflater.inflate(R.layout.wp_login_secondary_button, null);

        Drawable drawable = getResources().getDrawable(R.drawable.wp_login_button);
        // mutate gives this drawable its own state, so the tint below does not recolor other
        // buttons built from the same resource.
        drawable.mutate();
        drawable.setTint(isPrimaryStyle ? org.getPositiveButtonColor() : org.getNeutralButtonColor());

        buttonView.setBackground(drawable);

        ImageLoaderImageView imageView = buttonView.findViewById(R.id.wp_button_icon);
        imageView.setImage(image, null, null, null, null);

        TextView textView = buttonView.findViewById(R.id.wp_button_text);
        textView.setText(text);
        textView.setTextColor(isPrimaryStyle ? org.getPositiveButtonTextColor() : org.getNeutralButtonTextColor());

        return buttonView;
    }

    /**
     * List order is biometrics, then passcode, then the org's login methods in the order the org
     * returns them. The list is cleared first because both refresh and onResume call this.
     */
    private void populateLoginButtons(OrganizationLogin org) {
        secondaryLoginList.removeAllViews();

        if(org.getPhonebookEntry().hasBiometricsSetUp(getContext())) {
            // The icon is whitened on its own mutated copy before being wrapped for the image
            // loader.
            BitmapDrawable drawable = ((BitmapDrawable)getResources().getDrawable(R.drawable.wp_icon_biometric));
            drawable.mutate();
            drawable.setTint(getResources().getColor(R.color.wp_White));

            String text = getResources().getString(R.string.wp_login_login_with_biometrics);
            View button = buildLoginButton(org, text, new LocalImageDataSource(drawable), true);
            button.setOnClickListener(view -> onBiometricsClicked(view));
            addSecondaryButton(button);
        }

        if(org.getPhonebookEntry().hasPasscodeSetUp()) {
            BitmapDrawable drawable = ((BitmapDrawable)getResources().getDrawable(R.drawable.wp_icon_keypad));
            drawable.mutate();
            drawable.setTint(getResources().getColor(R.color.wp_White));

            String text = getResources().getString(R.string.wp_login_login_with_passcode);
            View button = buildLoginButton(org, text, new LocalImageDataSource(drawable), true);
            button.setOnClickListener(view -> onPasscodeClicked(view));
            addSecondaryButton(button);
        }

        for(LoginMethod method: org.getLoginMethods()) {
            // Methods that SAMLLoginActivity treats as hidden get no button.
            if(SAMLLoginActivity.isHiddenMethod(method)) {
                continue;
            }

            // Primary methods use the positive colors, like the biometric and passcode buttons;
            // the rest use the neutral colors.
            boolean isPrimary = SAMLLoginActivity.isPrimaryMethod(method);

            View button = buildLoginButton(org, method.getName(), method.getImage(requireContext()), isPrimary);
            addSecondaryButton(button);

            // The lambda captures this iteration's method, so each button opens its own URL.
            button.setOnClickListener(view -> onLoginMethodClicked(method, view));
        }
    }

    /**
     * Rebuilds the feature area: an optional infection-control status widget first, then one tile
     * per login feature.
     */
    private void populateFeatures(OrganizationLogin org) {
        featureContainer.removeAllViews();

        // The status widget appears only when a PreloginCovidStatus restricted-access token is
        // granted for this org and both component APIs it needs are registered.
        if(RestrictedAccessChecker.isAccessGranted(IAuthenticationComponentAPI.RestrictedAccessTokenType.PreloginCovidStatus, org.getOrgId())) {
            LiveModel existingLiveModel = org.getPreloginCovidLiveModel();

            IInfectionControlComponentAPI infectionControlComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.InfectionControl, IInfectionControlComponentAPI.class);
            IMyChartRefComponentAPI myChartRefComponentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);

            if(infectionControlComponentAPI != null && myChartRefComponentAPI != null) {
                // Passing the org's stored live model, if any, lets the widget reuse state from an
                // earlier refresh.
                View covidWidget = infectionControlComponentAPI.makePreloginCovidStatusWidget(getContext(), getActivity(), org.getPhonebookEntry(), myChartRefComponentAPI.getDefaultTheme(), existingLiveModel);
                if (covidWidget != null) {
                    // A 2-pixel very light grey rule separates the widget from the content above
                    // it.
                    View spacerView = new View(getContext());
                    LinearLayout.LayoutParams spacerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                    spacerView.setLayoutParams(spacerLayoutParams);
                    spacerView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.wp_VeryLightGrey, null));

                    featureContainer.addView(spacerView);

                    // Widgets that can be recolored take the org's neutral button colors, matching
                    // the neutral login buttons.
                    if (covidWidget instanceof IInfectionControlComponentAPI.IColorableWidgetButton) {
                        IInfectionControlComponentAPI.IColorableWidgetButton buttonWidget = (IInfectionControlComponentAPI.IColorableWidgetButton)covidWidget;
                        buttonWidget.setNeutralButtonColors(org.getNeutralButtonColor(), org.getNeutralButtonTextColor());
                    }

                    addFeatureView(covidWidget);

                    // Keep the widget's model so later refreshes reuse it
                    if(existingLiveModel == null) {
                        if (covidWidget instanceof LiveModel.ILiveModelHolder) {
                            LiveModel.ILiveModelHolder liveModelHolder = (LiveModel.ILiveModelHolder)covidWidget;
                            org.setPreloginCovidLiveModel(liveModelHolder.getLiveModel());
                        }
                    }
                }
            }
        }

        // Each feature is resolved through LoginHelper first. Its own image is used when present
        // and its default image otherwise, while the name always comes from the resolved feature.
        for(LoginFeature loginFeature: org.getLoginFeatures()) {
            LoginFeature feature = LoginHelper.resolveFeature(getContext(), loginFeature);

            String name;
            IImageDataSource image;

            if(feature.getImage(requireContext()) != null) {
                name = feature.getName();
                image = feature.getImage(requireContext());
            } else {
                name = feature.getName();
                image = feature.getDefaultImage();
            }

            View featureView = buildFeatureView(name, org, image);
            addFeatureView(featureView);

            // Clicking opens the resolved feature's URL through openLoginUrl.
            featureView.setOnClickListener(view -> onFeatureClicked(feature, view));
        }
    }

    /**
     * Features fill the container's width and wrap their content height.
     */
    private void addFeatureView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        featureContainer.addView(view, params);
    }

    /**
     * Inflates a feature tile whose icon is recolored to the org's primary color after loading and
     * whose text direction follows the device locale.
     */
    private View buildFeatureView(String text, OrganizationLogin organization, IImageDataSource image) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View featureView = inflater.inflate(R.layout.wp_login_extra_features, null);

        ImageLoaderImageView imageView = featureView.findViewById(R.id.wp_feature_icon);
        imageView.setImage(image, null, null, null, new ImageLoaderImageView.IImageProcessor() {
            @Override
            public Drawable processImage(BitmapDrawable bitmapDrawable) {
                UiUtil.colorifyDrawable(bitmapDrawable, organization.getPrimaryColor());
                return bitmapDrawable;
            }
        });

        TextView textView = featureView.findViewById(R.id.wp_feature_name);
        textView.setText(text);
        textView.setTextDirection(LocaleUtil.isRightToLeft(getContext()) ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);

        return featureView;
    }

    /**
     * Makes the view visible before animating so that a fade-in can be seen. A fade-out sets the
     * view to GONE only when the 300 ms animation ends, so it keeps its space in the layout until
     * then.
     */
    private void fadeView(View view, boolean fadeIn) {
        view.setVisibility(View.VISIBLE);

        AlphaAnimation animation;
        if(fadeIn) {
            animation = new AlphaAnimation(0f, 1f);
        } else {
            animation = new AlphaAnimation(1f, 0f);
        }

        animation.setDuration(300);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(!fadeIn) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animation);
    }

    /**
     * Stores only the org id and first-card flag in the arguments, which the framework restores on
     * recreation; the org itself is always looked up in LoginLiveModel through
     * getCurrentOrganization.
     */
    public static OrgFragment newInstance(OrganizationLogin organizationLogin, boolean isFirstOrg) {
        OrgFragment fragment = new OrgFragment();

        Bundle args = new Bundle();
        args.putString("Org_Id", organizationLogin.getOrgId());
        args.putBoolean("First_Org", isFirstOrg);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Shows or hides the banner and sets its text, color, icon, click behavior and spoken
     * description from the org's banner settings.
     */
    private void updateInfoBanner(OrganizationLogin org) {
        // Icon and text are taken out of focus and accessibility while the container is marked
        // important, so a screen reader reads the banner as one element using the content
        // description set below.
        infoBannerIcon.setFocusable(false);
        infoBannerIcon.setFocusableInTouchMode(false);
        infoBannerIcon.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        infoBannerText.setFocusable(false);
        infoBannerText.setFocusableInTouchMode(false);
        infoBannerText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        infoBanner.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        if(org.hasInfoBanner()) {
            infoBanner.setVisibility(View.VISIBLE);

            SpannableString string;
            if(org.hasMoreInfo()) {
                String body = org.getInfoBannerText(getContext());

                // The tap-for-more resource is formatted twice, once with the body and once with
                // an empty string, which leaves only the resource's own words. For a pattern like
                // '%1$s Tap here.' and the body 'Closed today.' this gives 'Closed today. Tap
                // here.' and ' Tap here.', found at index 13.
                String moreInfoText = getResources().getString(R.string.wp_login_banner_tap_for_more, body);
                String tapForMoreText = getResources().getString(R.string.wp_login_banner_tap_for_more, "");

                string = new SpannableString(moreInfoText);

                int start = moreInfoText.indexOf(tapForMoreText);
                int end = start + tapForMoreText.length();

                // When the words are not found, no styling is applied; otherwise they are drawn
                // bold in the org's link color while the body stays plain.
                if(start != -1) {
                    string.setSpan(new ForegroundColorSpan(org.getLinkColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    string.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                // Only banners with more info are clickable; the else branch removes the listener,
                // so an earlier click target does not linger.
                infoBanner.setOnClickListener(view -> onInfoBannerClicked(view));
                infoBanner.setClickable(true);
            } else {
                String body = org.getInfoBannerText(getContext());
                string = new SpannableString(body);

                infoBanner.setOnClickListener(null);
                infoBanner.setClickable(false);
            }

            infoBannerText.setText(string);
            // Warning banners use the warning color and yield icon; all others use the
            // informational color and circle icon.
            infoBanner.setBackgroundColor(org.isBannerWarning() ? org.getBannerWarningColor() : org.getBannerInformationalColor());
            infoBannerIcon.setImageDrawable(getResources().getDrawable(org.isBannerWarning() ? R.drawable.wp_yieldyellow_outline : R.drawable.wp_informationcircle_outline));

            if(org.isBannerWarning()) {
                // Warnings are spoken through the warning accessibility string formatted with the
                // banner text; informational banners are spoken as the text alone.
                infoBanner.setContentDescription(getResources().getString(R.string.wp_login_warning_banner_accessibility, string));
            } else {
                infoBanner.setContentDescription(string);
            }
            infoBannerText.setTextDirection(LocaleUtil.isRightToLeft(getContext()) ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        } else {
            // Hidden banners also lose their text and click listener, so nothing stale remains.
            infoBanner.setVisibility(View.GONE);
            infoBannerText.setText("");
            infoBanner.setOnClickListener(null);
        }
    }

    /**
     * Looks the org up by the argument id on every call, so it reflects the model's latest object.
     * Returns null before onCreate sets the model or when the arguments lack the id.
     */
    private OrganizationLogin getCurrentOrganization() {
        if(loginLiveModel == null) {
            return null;
        }

        if(getArguments() != null && getArguments().containsKey("Org_Id")) {
            String orgId = getArguments().getString("Org_Id");
            return loginLiveModel.getOrganization(orgId);
        } else {
            return null;
        }
    }

    /**
     * Defaults to false when the argument is missing.
     */
    private boolean isFirstOrg() {
        if(getArguments() != null && getArguments().containsKey("First_Org")) {
            return getArguments().getBoolean("First_Org");
        } else {
            return false;
        }
    }

    /**
     * Runs in onCreateView before refresh, since refresh and showLoginOption read these views.
     */
    private void bindViews(View view) {
        orgCard = view.findViewById(R.id.wp_org_card);
        infoBanner = view.findViewById(R.id.wp_info_banner);
        infoBannerText = view.findViewById(R.id.wp_info_banner_text);
        infoBannerIcon = view.findViewById(R.id.wp_info_banner_icon);

        orgLogo = view.findViewById(R.id.wp_org_logo);
        orgBackupName = view.findViewById(R.id.wp_org_backup_name);

        secondaryLoginGroup = view.findViewById(R.id.wp_secondary_login_group);
        secondaryLoginList = view.findViewById(R.id.wp_secondary_login_list);

        changeModesText = view.findViewById(R.id.wp_change_modes);

        methodContent = view.findViewById(R.id.wp_method_content);

        usernameAndLoginContainer = view.findViewById(R.id.wp_username_password);

        helpContainer = view.findViewById(R.id.wp_help_container);
        featureContainer = view.findViewById(R.id.wp_feature_container);
    }

    /**
     * Animates the method content's layout height from startHeight to endHeight over 300 ms. The
     * height stays fixed at endHeight in pixels afterwards, and transitioning is cleared only in
     * onAnimationEnd.
     */
    private void animateHeight(int startHeight, int endHeight) {
        transitioning = true;

        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (int)valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams params = methodContent.getLayoutParams();
                params.height = val;

                methodContent.setLayoutParams(params);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                transitioning = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.setDuration(300);
        animator.start();
    }

    /**
     * Switches the card between the button list, the credential form and nothing, and wires the
     * mode-toggle link. animate adds a fade and a height animation, and accessibilityFocus moves
     * TalkBack focus and lets the choice be stored even from NOTSET.
     */
    private void showLoginOption(LoginOption option, boolean animate, boolean accessibilityFocus) {
        if(transitioning) {
            return;
        }

        // Asking for the stored option again does nothing, which is why onCreateView clears
        // loginOption before reapplying it.
        if(loginOption == option) {
            return;
        }

        int startHeight = 0;
        int endHeight = 0;

        String buttonText = "";
        if(option == LoginOption.USERNAME_PASSWORD) {
            // The start height is read from the area being hidden before it is hidden, and the end
            // height from the area being shown.
            startHeight = secondaryLoginGroup.getHeight();

            usernameAndLoginContainer.setVisibility(View.VISIBLE);

            secondaryLoginGroup.setVisibility(View.GONE);
            endHeight = usernameAndLoginContainer.getHeight();

            if(animate) {
                fadeView(usernameAndLoginContainer, true);
            }

            buttonText = getResources().getString(R.string.wp_login_use_other_options);
            // The link to the button list appears only when the org has other login methods.
            changeModesText.setVisibility(getCurrentOrganization().areOtherLoginMethodsAvailable(getContext()) ? View.VISIBLE : View.GONE);

            // Focus goes to the username header field so that TalkBack starts on the form.
            if(accessibilityFocus && AccessibilityUtil.isTalkBackEnabled(getContext())) {
                usernameAndLoginContainer.getUsernameHeaderTextField().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        } else if(option == LoginOption.SECONDARY) {
            startHeight = usernameAndLoginContainer.getHeight();

            usernameAndLoginContainer.setVisibility(View.GONE);
            secondaryLoginGroup.setVisibility(View.VISIBLE);
            endHeight = secondaryLoginGroup.getHeight();

            if(animate) {
                fadeView(secondaryLoginGroup, true);
            }

            buttonText = getResources().getString(R.string.wp_login_use_username_or_password, getCurrentOrganization().getUsernameText(getContext()), getCurrentOrganization().getPasswordText(getContext()));
            // The link back to the form appears only when username/password login is allowed, and
            // its text uses the org's own labels for username and password.
            changeModesText.setVisibility(getCurrentOrganization().getPhonebookEntry().isUsernamePasswordLoginAllowed() ? View.VISIBLE : View.GONE);

            if(accessibilityFocus && AccessibilityUtil.isTalkBackEnabled(getContext())) {
                // TalkBack focus goes to the first button in the list, which is the biometric
                // button whenever biometrics are set up.
                secondaryLoginList.getChildAt(0).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        } else if(option == LoginOption.HIDE_ALL) {
            usernameAndLoginContainer.setVisibility(View.GONE);
            secondaryLoginGroup.setVisibility(View.GONE);

            changeModesText.setVisibility(View.GONE);
        }

        // The height animation needs both measured heights to be non-zero; a view that has not
        // been laid out reports 0, and then only the fade above runs.
        if(animate && startHeight != 0 && endHeight != 0) {
            animateHeight(startHeight, endHeight);
        }

        final LoginOption targetOption = option;

        changeModesText.setText(buttonText);
        changeModesText.setTextColor(getCurrentOrganization().getLinkColor());

        // The link toggles: from the credential form it goes to the button list, and from any
        // other option to the credential form. It always animates, with accessibility focus, after
        // hiding the keyboard.
        changeModesText.setOnClickListener(view -> {
            hideSoftKeyboard();
            showLoginOption(targetOption == LoginOption.USERNAME_PASSWORD ? LoginOption.SECONDARY : LoginOption.USERNAME_PASSWORD, true, true);
        });

        // The initial default option is not remembered, so it is recomputed on each refresh
        if(accessibilityFocus || loginOption != LoginOption.NOTSET) {
            loginOption = option;
        }
    }

    /**
     * Inflates a help tile whose icon is recolored dark grey after loading, the same for every
     * org.
     */
    private View buildHelpView(String name, OrganizationLogin orgLogin, IImageDataSource image) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View featureView = inflater.inflate(R.layout.wp_login_help, null);

        ImageLoaderImageView imageView = featureView.findViewById(R.id.wp_help_icon);
        imageView.setImage(image, null, null, null, new ImageLoaderImageView.IImageProcessor() {
            @Override
            public Drawable processImage(BitmapDrawable bitmapDrawable) {
                UiUtil.colorifyDrawable(bitmapDrawable, getResources().getColor(R.color.wp_DarkGrey));
                return bitmapDrawable;
            }
        });

        TextView textView = featureView.findViewById(R.id.wp_help_name);
        textView.setText(name);

        return featureView;
    }

    private void addHelpView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every help tile gets weight 1, so tiles share equally any space the container divides by
        // weight.
        params.weight = 1f;

        helpContainer.addView(view, params);
    }

    /**
     * Adds a help tile when the org has support options and a sign-up tile when the host
     * application allows sign-up for this org; without a host application the area stays empty.
     */
    private void populateHelpOptions(OrganizationLogin org) {
        helpContainer.removeAllViews();

        IAuthenticationComponentHostingApplication app = IAuthenticationComponentHostingApplication.getInstance();

        if(app == null) {
            return;
        }

        if(org.hasSupportOptions()) {
            String text = getResources().getString(R.string.wp_login_need_help_button);

            View helpView = buildHelpView(text, org, new LocalImageDataSource(getContext(), R.drawable.wp_circle_with_question_mark));
            addHelpView(helpView);
            helpView.setOnClickListener(view -> onHelpClicked(view));
        }

        if(app.canLaunchSignUpWorkflow(org.getPhonebookEntry())) {
            String text = getResources().getString(R.string.wp_login_sign_up);

            View signUpView = buildHelpView(text, org, new LocalImageDataSource(getContext(), R.drawable.wp_person_with_plus));
            signUpView.setOnClickListener(view -> onSignUpClicked(view));
            addHelpView(signUpView);
        }
    }

    /**
     * Opens the org's custom login page at most once per fragment instance and returns true when
     * it did. The flag is set as soon as the EULA is accepted, so if the conditions below fail,
     * the check is not repeated for this instance.
     */
    private boolean tryEulaRedirect() {
        if(customLoginLaunched) {
            return false;
        }

        IAuthenticationComponentHostingApplication app = IAuthenticationComponentHostingApplication.getInstance();

        if(app != null && app.isEULAAccepted(getContext())) {
            customLoginLaunched = true;

            IApplicationComponentAPI componentAPI = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Application, IApplicationComponentAPI.class);
            // All must hold: the application component is registered and its submitted-app check
            // passes, the branded org id equals this org's id, and the org has a non-blank custom
            // login URL.
            if(componentAPI != null && componentAPI.isEpicSubmittedApp() && componentAPI.getBrandedAppOrgId(getContext()).equals(getCurrentOrganization().getOrgId()) && !StringUtils.isNullOrWhiteSpace(getCurrentOrganization().getPhonebookEntry().getCustomLoginUrl())) {
                String customLoginUrl = getCurrentOrganization().getPhonebookEntry().getCustomLoginUrl();

                // The custom URL is appended to the prelogin page link and handed to
                // LoginNavigator.
                LoginNavigator.openUrl(getContext(), getCurrentOrganization(), "epichttp://preloginpage?url=" + customLoginUrl);

                return true;
            }
        }

        return false;
    }

    /**
     * Starts at most one login prompt. A pending secondary auto-start prefers biometrics over
     * passcode; after that come a prelogin biometric request and then a prelogin passcode request,
     * each only for the org the model recorded, compared ignoring case. Callers must ensure the
     * org is non-null.
     */
    private void autoStartLogin() {
        // Orgs without branding data never auto-start.
        if(!getCurrentOrganization().hasBrandingData()) {
            return;
        }

        // If secondary auto-start is pending but neither biometrics nor a passcode is set up, the
        // prelogin checks below still run.
        if(loginLiveModel.shouldAutoStartSecondaryLogin(getCurrentOrganization())) {
            if (getCurrentOrganization().getPhonebookEntry().hasBiometricsSetUp(getContext())) {
                startBiometricLogin();
                return;
            } else if (getCurrentOrganization().getPhonebookEntry().hasPasscodeSetUp()) {
                showPasscodeDialog();
                return;
            }
        }

        if(loginLiveModel.shouldAutoStartPreloginBiometrics() && getCurrentOrganization().getOrgId().equalsIgnoreCase(loginLiveModel.getAutoStartPreloginOrgId())) {
            startBiometricLogin();
            return;
        }

        if(loginLiveModel.shouldAutoStartPreloginPasscode() && getCurrentOrganization().getOrgId().equalsIgnoreCase(loginLiveModel.getAutoStartPreloginOrgId())) {
            showPasscodeDialog();
        }
    }

    /**
     * Hides the keyboard only when the activity has a focused view, using that view's window
     * token.
     */
    private void hideSoftKeyboard() {
        if(getActivity() != null && getActivity().getWindow().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
        }
    }

    // Called when the org logo fails to load
    private void showBackupName() {
        // Hiding the logo lets the brand name set in refresh take its place; the next refresh
        // shows the logo again.
        orgBackupName.setVisibility(View.VISIBLE);
        orgLogo.setVisibility(View.GONE);
    }

    private void onInfoBannerClicked(View view) {
        showMoreInfo();
    }

    private void onHelpClicked(View view) {
        showSupportOptions();
    }

    private void onSignUpClicked(View view) {
        launchSignUp();
    }

    private void onBiometricsClicked(View view) {
        startBiometricLogin();
    }

    private void onPasscodeClicked(View view) {
        showPasscodeDialog();
    }

    /**
     * Features and login methods open their own URLs through the shared openLoginUrl path.
     */
    private void onFeatureClicked(LoginFeature feature, View view) {
        openLoginUrl(feature.getUrl());
    }

    private void onLoginMethodClicked(LoginMethod method, View view) {
        openLoginUrl(method.getUrl());
    }

    /**
     * Opens the org's more-info link, and returns without action when there is no org or no more
     * info.
     */
    private void showMoreInfo() {
        if(getCurrentOrganization() == null) {
            return;
        }

        if(!getCurrentOrganization().hasMoreInfo()) {
            return;
        }

        LoginNavigator.openUrl(getContext(), getCurrentOrganization(), getCurrentOrganization().getMoreInfoEpicHttp());
    }

    /**
     * Shows the biometric prompt titled with the org's brand name; a failure is handled exactly
     * like reaching the attempt limit.
     */
    private void startBiometricLogin() {
        BiometricUtils.showBiometricPrompt(this, getCurrentOrganization().getPhonebookEntry().getMyChartBrandName(), new BiometricUtils.IOnBiometricLogin() {
            @Override
            public void onFailure() {
                onMaxAttempts();
            }

            @Override
            public void onMaxAttempts() {
                IAuthenticationComponentHostingApplication app = IAuthenticationComponentHostingApplication.getInstance();
                if(app == null) {
                    return;
                }

                // The host is told the biometric limit was reached for this org before the alert,
                // and loginOption is then reset so refresh derives the default area again.
                app.onMaxAttemptsReachedForBiometrics(getActivity(), getCurrentOrganization().getOrgId());

                AlertUtil.AlertDialogFragment alert = AlertUtil.makeAlertFragment(getContext(), (IPETheme) null, (String) null,
                        getResources().getString(R.string.wp_login_new_alert_biometric_changed_error), Boolean.TRUE);
                alert.addOKButton(getContext(), null);
                alert.show(getChildFragmentManager(), null);

                loginOption = LoginOption.NOTSET;
                refresh();
            }

            @Override
            public void onSuccess() {
                IAuthenticationComponentHostingApplication app = IAuthenticationComponentHostingApplication.getInstance();
                if(app == null) {
                    return;
                }

                // On success, the stored device-login username and token for this org come from
                // the host application and are sent with true as the final argument, unlike
                // passcode login's false.
                LoginHelper.loginWithToken(getCurrentOrganization(),
                        app.getDeviceTokenLoginUsername(getCurrentOrganization().getOrgId()),
                        app.getDeviceLoginToken(getCurrentOrganization().getOrgId()), true);
            }
        });
    }

    /**
     * Support options are shown from the activity's fragment manager, while the passcode dialog
     * below uses the child manager so that onAttachFragment can attach this fragment as its
     * listener.
     */
    private void showSupportOptions() {
        SupportOptionsFragment.newInstance(getCurrentOrganization().getOrgId(), null).show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * The dialog is themed with the org's primary color and told which org it serves.
     */
    private void showPasscodeDialog() {
        PasscodeSetupFragment.newInstance(getCurrentOrganization().getPrimaryColor(), getCurrentOrganization().getOrgId()).show(getChildFragmentManager(), null);
    }

    /**
     * Starts the host application's sign-up workflow for this org, and does nothing without an org
     * or host application.
     */
    private void launchSignUp() {
        if(getCurrentOrganization() == null) {
            return;
        }

        IAuthenticationComponentHostingApplication app = IAuthenticationComponentHostingApplication.getInstance();
        if(app == null) {
            return;
        }

        app.launchSignUpWorkflow(getActivity(), getCurrentOrganization().getPhonebookEntry());
    }

    /**
     * These static accessors let other classes read and set this fragment's private state. Setting
     * transitioning to true blocks showLoginOption until it is reset, and the value set is
     * returned.
     */
    public static boolean setTransitioning(OrgFragment orgFragment, boolean value) {
        orgFragment.transitioning = value;
        return value;
    }

    /**
     * Opens a URL for this card's org with the activity as the starting context.
     */
    public void openLoginUrl(String url) {
        LoginNavigator.openUrl(getActivity(), getCurrentOrganization(), url);
    }

    /**
     * Changes the stored option without touching the views and returns the value set.
     */
    public static LoginOption setLoginOption(OrgFragment orgFragment, LoginOption option) {
        orgFragment.loginOption = option;
        return option;
    }

    /**
     * Subject to the same guards as showLoginOption: ignored while transitioning or when the
     * option is already stored.
     */
    public static void switchLoginOption(OrgFragment orgFragment, LoginOption loginOption, boolean animate, boolean accessibilityFocus) {
        orgFragment.showLoginOption(loginOption, animate, accessibilityFocus);
    }

    public static void hideKeyboardFor(OrgFragment orgFragment) {
        orgFragment.hideSoftKeyboard();
    }

    /**
     * Returns the view that animateHeight resizes; it is null until onCreateView has run.
     */
    public static LinearLayout getMethodContent(OrgFragment orgFragment) {
        return orgFragment.methodContent;
    }

    /**
     * May return null, as getCurrentOrganization can.
     */
    public static OrganizationLogin getFragmentOrganization(OrgFragment orgFragment) {
        return orgFragment.getCurrentOrganization();
    }
}

/*
 * Drives a login form: username and password fields, labels carrying optional forgot-username and
 * forgot-password links, a remember-username checkbox, a show-password toggle and a login button.
 * The view must be bound with bind() before anything else, because bind looks up the child views,
 * stores the organization data and wires every listener. Every username or password edit
 * recomputes whether the login button is enabled. A login started from the button or the keyboard
 * is validated, clears the password and is handed to LoginHelper.login. A local broadcast can also
 * clear the password while the view is attached.
 */
package com.brivitra.patientengagement.authentication.login.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.CompoundButtonCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivitra.patientengagement.authentication.IAuthenticationComponentHostingApplication;
import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.utilities.LoginHelper;
import com.brivitra.patientengagement.core.utilities.LocaleUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.ToastUtil;
import com.brivitra.patientengagement.core.utilities.UiUtil;

import kotlin.Unit;

/**
 * Container to hold the username and password fields, as well as other username/password-specific
 * controls.
 */
public class UsernameAndLoginContainer extends LinearLayout {

    /**
     * Linked to passwordLabels as each other's sister views in configureForgotLinks.
     */
    private CollapsibleLabels usernameLabels;
    private CollapsibleLabels passwordLabels;
    private EditText usernameField;
    private EditText passwordField;
    private ImageView showPasswordIcon;
    private View rememberUsernameGroup;
    private CheckBox rememberUsernameCheckBox;
    private TextView rememberUsernameText;
    private TextView loginButton;
    /**
     * Set by bind and read by most helpers below (checkbox description, password icon, toasts,
     * button tint), so none of them may run before bind has stored it.
     */
    private OrganizationLogin organizationLogin;
    /**
     * Whether the password is currently shown as plain text; onShowPasswordClicked flips it.
     */
    private boolean showingPassword = false;
    /**
     * Whether the username field was empty at the last text change; onUsernameTextChanged uses it
     * to tell when typing begins in an empty field.
     */
    private boolean usernameWasEmpty = true;
    /**
     * The view that started the most recent login attempt (login button or password field);
     * focusPendingView gives it focus once and then clears it.
     */
    private View pendingFocusView = null;
    /**
     * Clears the password field on LoginHelper.ACTION_CLEAR_PASSWORD; created in getViews,
     * re-registered on attach and unregistered on detach.
     */
    private BroadcastReceiver receiver;

    /**
     * @param context  the context our new view will use
     * @param attrs    the attribute set for this element in an XML layout file
     * @param defStyleAttr the style attribute for this element
     * @param defStyleRes  the style resource for this element
     * @see LinearLayout#LinearLayout(Context, AttributeSet, int, int)
     */
    public UsernameAndLoginContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @param context  the context our new view will use
     * @param attrs    the attribute set for this element in an XML layout file
     * @param defStyle the style object for this element in a style dictionary
     * @see LinearLayout#LinearLayout(Context, AttributeSet, int)
     */
    public UsernameAndLoginContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param context the context our new view will use
     * @param attrs   the attribute set for this element in an XML layout file
     * @see LinearLayout#LinearLayout(Context, AttributeSet)
     */
    public UsernameAndLoginContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context the context our new view will use
     * @see LinearLayout#LinearLayout(Context)
     */
    public UsernameAndLoginContainer(Context context) {
        super(context);
    }


    /**
     * Binds the organization's login data to the username/password elements.
     * @param organizationLogin Organization information necessary for this view.
     */
    public void bind(final OrganizationLogin organizationLogin) {

        // After the first call getViews returns at once, so a repeated bind reuses the same views
        // and receiver.
        getViews();

        // Stored before any helper call below, since setShowingPassword and
        // setRememberUsernameChecked read it.
        this.organizationLogin = organizationLogin;

        // With no hosting application instance, bind stops here and leaves the fields without
        // descriptions, styling or listeners.
        if (!configureForgotLinks(organizationLogin)) {
            return;
        }

        usernameField.setContentDescription(organizationLogin.getUsernameText(getContext()));
        passwordField.setContentDescription(organizationLogin.getPasswordText(getContext()));

        // Style input fields
        styleInputBackgrounds();

        // Style show password icon
        setShowingPassword(false);

        // Style remember username
        rememberUsernameText.setText(getContext().getString(R.string.wp_login_use_remember_username, organizationLogin.getUsernameText(getContext())));
        // Tints the checkbox with the organization's primary color for every state.
        CompoundButtonCompat.setButtonTintList(rememberUsernameCheckBox, ColorStateList.valueOf(organizationLogin.getPrimaryColor()));

        // Populate remember username checkbox
        String savedUsername = "";
        // A saved username is restored only when the remember setting is on; otherwise the field
        // starts as the empty string.
        if (organizationLogin.getPhonebookEntry().getRememberUsernameSetting()) {
            savedUsername = organizationLogin.getPhonebookEntry().getSavedUsername();
        }
        // Detaching the listener keeps the programmatic setChecked below from reaching
        // onRememberUsernameToggled, which on false would delete the saved username.
        rememberUsernameCheckBox.setOnCheckedChangeListener(null);
        // Checked only if the setting is on and the saved username is not blank; for example a
        // setting of true with a saved username of "  " leaves it unchecked.
        setRememberUsernameChecked(organizationLogin.getPhonebookEntry().getRememberUsernameSetting() && !StringUtils.isNullOrWhiteSpace(savedUsername));
        // Set before the text watchers are added further down, so on the first bind this does not
        // run onUsernameTextChanged.
        usernameField.setText(savedUsername);
        // Baseline for onUsernameTextChanged: with no restored username, the first typed character
        // can auto-check remember username.
        usernameWasEmpty = usernameField.getText().length() == 0;
        rememberUsernameCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton c, boolean isChecked) {
                onRememberUsernameToggled(organizationLogin, c, isChecked);
            }
        });

        // Set up remember username group
        rememberUsernameGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere in the group toggles the box; setChecked then fires the
                // listener, which saves the setting.
                setRememberUsernameChecked(!rememberUsernameCheckBox.isChecked());
            }
        });

        // Set up login button
        loginButton.setOnClickListener(this::onLoginButtonClicked);

        // Initial state reflects the restored username and whatever is in the password field.
        updateLoginButtonState();

        usernameField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each username edit may auto-check remember username and then recomputes the
                // button state.
                onUsernameTextChanged();
            }
        });

        passwordField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Password edits only affect whether the login button is enabled.
                updateLoginButtonState();
            }
        });
        //The password field logs in when the keyboard's go or enter key is pressed
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME "go" action or an Enter key-down; event is null for plain IME
                // actions, hence the null check, and an Enter key-up falls through to false.
                if ((actionId == EditorInfo.IME_ACTION_GO)
                        || (event != null && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // Focus is later returned to the password field rather than the login button.
                    pendingFocusView = passwordField;
                    attemptLogin();
                    // Returning true consumes the action so the keyboard does not also handle it.
                    return true;
                }
                return false;
            }
        });

        // Set text direction for right-to-left locales
        int direction = LocaleUtil.isRightToLeft(getContext()) ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR;
        // Both fields follow the locale's reading direction, RTL or LTR.
        usernameField.setTextDirection(direction);
        passwordField.setTextDirection(direction);
        // VIEW_START aligns password text to the start edge of the resolved layout direction.
        passwordField.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
    }

    /**
     * Focuses the pending view after a 500ms delay
     */
    public void requestFocusDelayed(){
        // Runs focusPendingView half a second later on this view's message queue; if no login
        // attempt has set pendingFocusView, it does nothing.
        UsernameAndLoginContainer.this.postDelayed(UsernameAndLoginContainer.this::focusPendingView, 500);
    }

    private boolean configureForgotLinks(OrganizationLogin organizationLogin) {
        // Without a host there is no way to offer or launch the forgot workflows, so false tells
        // bind to stop.
        IAuthenticationComponentHostingApplication host = IAuthenticationComponentHostingApplication.getInstance();
        if (host == null) {
            return false;
        }

        // The two label views are linked in both directions.
        usernameLabels.setSisterView(passwordLabels);
        passwordLabels.setSisterView(usernameLabels);
        // Link text is built only when the host can launch the workflow; otherwise null is passed
        // for the link.
        String forgotUsernameLink = host.canLaunchForgotUsernameWorkflow(getContext(), organizationLogin.getPhonebookEntry())
            ? getContext().getResources().getString(R.string.wp_login_forgot_username, organizationLogin.getUsernameText(getContext()))
            : null;
        // The callback passed here opens the forgot-username workflow when the link is used.
        usernameLabels.setHintAndLink(
            organizationLogin.getUsernameText(getContext()),
            forgotUsernameLink,
            organizationLogin.getLinkColor(),
            () -> launchForgotUsername(host, organizationLogin)
        );
        String forgotPasswordLink = host.canLaunchForgotPasswordWorkflow(getContext(), organizationLogin.getPhonebookEntry())
            ? getContext().getResources().getString(R.string.wp_login_forgot_password, organizationLogin.getPasswordText(getContext()))
            : null;
        passwordLabels.setHintAndLink(
            organizationLogin.getPasswordText(getContext()),
            forgotPasswordLink,
            organizationLogin.getLinkColor(),
            () -> launchForgotPassword(host, organizationLogin)
        );
        // True lets bind continue configuring the fields.
        return true;
    }

    private void getViews() {
        // usernameField is the first view assigned below, so a non-null value means views were
        // already fetched and the receiver created.
        if(usernameField != null) {
            return;
        }
        usernameLabels = findViewById(R.id.wp_username_labels);
        passwordLabels = findViewById(R.id.wp_password_labels);
        usernameField = findViewById(R.id.wp_username);
        passwordField = findViewById(R.id.wp_password);
        showPasswordIcon = findViewById(R.id.wp_show_password);
        rememberUsernameCheckBox = findViewById(R.id.wp_remember_username_checkbox);
        rememberUsernameText = findViewById(R.id.wp_remember_username_text);
        rememberUsernameGroup = findViewById(R.id.wp_remember_username_group);
        loginButton = findViewById(R.id.wp_login_button);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        if(receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LoginHelper.ACTION_CLEAR_PASSWORD);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Guards the broadcast callback against a field that was not found.
                if (passwordField != null) {
                    passwordField.setText("");
                }
            }
        };
        // Registration happens during bind, which can precede attachment; onAttachedToWindow
        // registers again when the view is attached.
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Nothing is registered before getViews has created the receiver; unregistering first
        // keeps a receiver already registered by bind from being added twice.
        if (receiver != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
            manager.unregisterReceiver(receiver);
            manager.registerReceiver(receiver, new IntentFilter(LoginHelper.ACTION_CLEAR_PASSWORD));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before detaching so broadcasts stop reaching the detached view; a later
        // attach registers it again.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
        super.onDetachedFromWindow();
    }

    private void setRememberUsernameChecked(boolean checked) {
        // Fires the checkbox listener when one is set, which saves the setting.
        rememberUsernameCheckBox.setChecked(checked);
        // The group's spoken description tracks the checked state for accessibility.
        rememberUsernameGroup.setContentDescription(getResources().getString(
                checked ? R.string.wp_login_accessibility_remember_username_checked : R.string.wp_login_accessibility_remember_username_unchecked,
                organizationLogin.getUsernameText(getContext())
        ));
    }

    private void setShowingPassword(boolean showingPassword) {
        this.showingPassword = showingPassword;
        // A crossed-out eye means the password is visible and tapping will hide it; a plain eye
        // means it is hidden.
        Drawable showPasswordIcon = getResources().getDrawable(showingPassword ? R.drawable.wp_eye_crossed_out : R.drawable.wp_eye);
        UiUtil.colorifyDrawable(showPasswordIcon, getResources().getColor(R.color.wp_Grey));
        this.showPasswordIcon.setImageDrawable(showPasswordIcon);
        this.showPasswordIcon.setContentDescription(getResources().getString(
                showingPassword ? R.string.wp_login_accessibility_hide_password : R.string.wp_login_accessibility_show_password,
                organizationLogin.getPasswordText(getContext())
        ));

        // The cursor position is saved because changing the input type can move it;
        // getSelectionEnd is -1 when there is no selection, hence the check before restoring.
        int currentPositionInField = passwordField.getSelectionEnd();
        passwordField.setInputType(showingPassword
                ? (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)
                : (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)
        );
        // Password input types can switch to a monospace face, so the default typeface keeps the
        // font the same in both modes.
        passwordField.setTypeface(Typeface.DEFAULT);
        if (currentPositionInField >= 0) {
            passwordField.setSelection(currentPositionInField);
        }

        // Reassigned on each call, always pointing at the same toggle handler.
        this.showPasswordIcon.setOnClickListener(this::onShowPasswordClicked);
    }

    /**
     * Returns null as the Unit result required by the callback handed to setHintAndLink.
     */
    private Unit launchForgotUsername(@NonNull IAuthenticationComponentHostingApplication host, @NonNull OrganizationLogin organizationLogin) {
        host.launchForgotUsernameWorkflow(getContext(), organizationLogin.getPhonebookEntry());
        return null;
    }

    private Unit launchForgotPassword(@NonNull IAuthenticationComponentHostingApplication host, @NonNull OrganizationLogin organizationLogin) {
        host.launchForgotPasswordWorkflow(getContext(), organizationLogin.getPhonebookEntry());
        return null;
    }

    private void onLoginButtonClicked(View view) {
        // After a button-started login, focus returns to the login button.
        pendingFocusView = loginButton;
        attemptLogin();
    }

    private void attemptLogin() {
        // The username is trimmed and the password is not, so "  bob " is sent as "bob" while
        // spaces inside a password are kept.
        String username = usernameField.getText().toString().trim();
        String password = passwordField.getText().toString();

        //Validation
        if(StringUtils.isNullOrWhiteSpace(username)){
            ToastUtil.makeText(getContext(), getResources().getString(R.string.wp_login_empty_field, organizationLogin.getUsernameText(getContext())), Toast.LENGTH_SHORT).show();
            return;
        }

        // A password made only of whitespace is rejected with a toast naming the organization's
        // password label.
        if(StringUtils.isNullOrWhiteSpace(password)){
            ToastUtil.makeText(getContext(), getResources().getString(R.string.wp_login_empty_field, organizationLogin.getPasswordText(getContext())), Toast.LENGTH_SHORT).show();
            return;
        }
        //Try to login
        passwordField.setText("");
        // The password was cleared on the line above before login, and it is hidden again for the
        // next attempt.
        setShowingPassword(false);
        // With the password now empty, this disables the login button.
        updateLoginButtonState();
        // The checkbox state tells LoginHelper whether to remember the username.
        LoginHelper.login(organizationLogin, username, password, rememberUsernameCheckBox.isChecked());
    }

    private void styleInputBackgrounds() {
        // One drawable, white with a 4dp corner radius and a 1dp subtle-gray border, is shared by
        // both fields.
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(UiUtil.convertDPtoPX(getContext(), 4));
        gradientDrawable.setStroke((int)UiUtil.convertDPtoPX(getContext(), 1), usernameField.getContext().getResources().getColor(R.color.wp_SubtleTextColor));
        usernameField.setBackground(gradientDrawable);
        passwordField.setBackground(gradientDrawable);
    }

    private void updateLoginButtonState() {
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        // Enabled only when both fields contain non-whitespace text; for example username "a" with
        // password " " stays disabled.
        boolean enabled = !StringUtils.isNullOrWhiteSpace(username);
        enabled = enabled && !StringUtils.isNullOrWhiteSpace(password);
        Drawable buttonBackground = getContext().getResources().getDrawable(R.drawable.wp_login_button);
        // mutate keeps the tint from spreading to other drawables loaded from the same resource.
        buttonBackground.mutate();
        buttonBackground.setTint(enabled ? organizationLogin.getPositiveButtonColor() : getResources().getColor(R.color.wp_DisabledButtonColor));
        loginButton.setTextColor(getResources().getColor(enabled ? R.color.wp_White : R.color.wp_contrasting_disabled_button_text_color));
        loginButton.setBackground(buttonBackground);
        loginButton.setEnabled(enabled);
    }

    //
    // Action Handlers
    //

    private void onShowPasswordClicked(View view) {
        // Toggles between showing and hiding the password and updates the icon to match.
        setShowingPassword(!showingPassword);
    }

    private void onRememberUsernameToggled(OrganizationLogin organizationLogin, CompoundButton c, boolean isChecked) {
        // Saves the new setting; unchecking also deletes any saved username.
        organizationLogin.getPhonebookEntry().setRememberUsernameSetting(isChecked);
        if (!isChecked) {
            organizationLogin.getPhonebookEntry().deleteSavedUsername();
        }
    }

    /**
     * Auto-checks remember username only when the field goes from empty to non-empty while
     * unchecked: "" then "a" checks the box, "a" then "ab" does nothing, and clearing to "" only
     * sets usernameWasEmpty.
     */
    private void onUsernameTextChanged() {
        boolean wasUsernameEmpty = usernameWasEmpty;
        if (usernameField.getText().toString().length() == 0) {
            usernameWasEmpty = true;
            wasUsernameEmpty = false;
        }
        else {
            usernameWasEmpty = false;
        }
        if (wasUsernameEmpty && !rememberUsernameCheckBox.isChecked()) {
            setRememberUsernameChecked(true);
            // The programmatic check is announced so screen-reader users learn the box changed.
            rememberUsernameCheckBox.announceForAccessibility(
                    getContext().getResources().getString(R.string.wp_login_accessibility_remember_username_checked, organizationLogin.getUsernameText(getContext()))
            );
        }
        updateLoginButtonState();
    }

    private void focusPendingView() {
        if (pendingFocusView != null) {
            // Focus is requested and a focused event is sent so accessibility services move to the
            // view.
            pendingFocusView.requestFocus();
            pendingFocusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
        // Cleared so a later delayed call focuses nothing until another login attempt sets it.
        pendingFocusView = null;
    }

    public View getUsernameHeaderTextField() {
        // Returns the hint label view of the username labels.
        return usernameLabels.getHintLabel();
    }

}

package epic.mychart.android.library.accountsettings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.CharacterSetInputFilter;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.prelogin.AuthenticationService;
import epic.mychart.android.library.utilities.AppContextUtil;

/**
 * An activity that prompts the user to re-enter their password in order to verify it.
 */
public class VerifyPasswordActivity extends TitledMyChartActivity {

    /**
     * Extra key for an optional custom title. If it is absent or null, setupViews falls back to
     * the default title string.
     */
    private static final String TITLE = ".device.VerifyPasswordActivity#title";

    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public TextView promptText;
    public EditText passwordField;
    public View loadingContainer;
    public String title;
    public String username;
    public int attemptCount = 0;

    /**
     * Creates the Intent for this activity.
     *
     * @param context The context in which to create this activity
     * @param customTitle The title of the activity; if null, the default is used.
     * @return The intent that starts this activity.
     */
    public static Intent createIntent(Context context, String customTitle) {
        Intent result = new Intent(context, VerifyPasswordActivity.class);
        result.putExtra(TITLE, customTitle);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(TITLE);
        // Read once at creation. The same value feeds the hint text and the login request.
        username = AppContextUtil.getUsername();
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_act_verify_password;
    }

    @Override
    public void setupViews() {

        if (title != null) {
            setTitle(title);
        } else {
            setTitle(R.string.wp_verifypassword_title);
        }

        // Inflating with a non-null root attaches the loading view to verify_root and returns that
        // root, not the inflated view. The next line looks up the container itself.
        loadingContainer = getLayoutInflater().inflate(R.layout.wp_loading_dialog, (ViewGroup) findViewById (R.id.verify_root));
        loadingContainer = loadingContainer.findViewById(R.id.Loading_Container);
        loadingContainer.setVisibility(View.GONE);

        // The cast requires verify_root to be a RelativeLayout in the inflated layout.
        rootLayout = (RelativeLayout)findViewById(R.id.verify_root);
        contentLayout = (LinearLayout)findViewById(R.id.verify_password_content);

        promptText = (TextView)findViewById(R.id.verify_prompt);
        passwordField = (EditText)findViewById(R.id.verify_password);
        // The hint's format string takes the username as its single argument.
        passwordField.setHint(String.format(getString(R.string.wp_verifypassword_hint), username));
        passwordField.setFilters(new InputFilter[]{new CharacterSetInputFilter(this)});

        promptText.setText(R.string.wp_verifypassword_prompt);
        passwordField.setImeActionLabel(getString(R.string.wp_settings_password_change_submit_button), KeyEvent.KEYCODE_ENTER);
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action triggers a verify, not only the labelled one. Returning true
                // consumes the event so the keyboard's default action does not also run.
                tryVerify(textView);
                return true;
            }
        });

        IPETheme currentTheme = ContextProvider.getThemeForCurrentOrganization();
        // With no organization theme, the layout's own background is kept.
        if (currentTheme != null){
            rootLayout.setBackgroundColor(currentTheme.getBrandedColor(this, IPETheme.BrandedColor.BACKGROUND_COLOR));
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) { }

    @Override
    public void saveState(Bundle outState) { }

    @Override
    public boolean shouldLoadData() { return false; }

    @Override
    public boolean isDataLoaded() {
        return false;
    }

    @Override
    public void loadData() { }

    @Override
    public void refreshData() { }

    @Override
    public Object getRetainedState() { return null; }

    @Override
    public boolean restoreRetainedState(Object state) { return false; }

    /**
     * Attempt to verify the password typed in the EditText view.
     *
     * @param v The view for which this is being called.
     */
    public void tryVerify(View v){
        String password = passwordField.getText().toString();

        // An empty field only shows a toast. No request is sent and attemptCount is unchanged.
        if (password.length() == 0) {
            Toast.makeText(this, getString(R.string.wp_verifypassword_error), Toast.LENGTH_SHORT).show();
        }
        else {
            // The form stays hidden until the authentication callback either restores it or
            // finishes the activity.
            loadingContainer.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);

            login(username, password);
        }
    }

    /**
     * Performs authentication with the supplied username and password.
     *
     * @param username The username to use in the request.
     * @param password The password to use in the request.
     */
    public final void login(final String username, final String password){

        AuthenticationService.authenticateUser(username, password, new AuthenticationService.AuthenticateCallback() {

            //Override the onSucceeded method to handle the case where we have successful login.
            @Override
            public void onSucceeded() {

                //Send a new intent back to accountSettings with the password to change.
                Intent result = AccountSettingsActivity.createPasswordResultIntent(password);
                // RESULT_OK plus the verified password is what the calling screen receives. The
                // activity closes immediately after this.
                setResult(Activity.RESULT_OK, result);
                finish();
            }

            //Override the onFailed method to handle the case where we don't have successful login.
            @Override
            public void onFailed(AuthenticationService.LoginResult result) {

                // The counter is incremented before it is compared and counts only failed logins,
                // so the third failure ends the flow. On that path the spinner stays shown and the
                // form stays hidden behind the dialog.
                if (++attemptCount == 3) {

                    //After 3 attempts, show a final dialog and bail out.
                    showTooManyAttemptsDialog();
                }
                else {

                    //Make the loading spinner invisible, the content visible, and clear the password field.
                    loadingContainer.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    passwordField.setText("");

                    if (result == AuthenticationService.LoginResult.PasswordExpired) {

                        // For an expired password, the message depends on whether the account
                        // settings allow changing it here.
                        if (AccountSettingsManager.canChangePassword()) {

                            //Alert the user that their password is expired and needs to be changed.
                            showAlert(R.string.wp_verifypassword_expired_change, R.string.wp_verifypassword_dialogtitle, false);
                        } else {

                            //Alert the user that their password is expired and needs a password reset.
                            showAlert(R.string.wp_verifypassword_expired_relogin, R.string.wp_verifypassword_dialogtitle, false);
                        }
                    } else {

                        //Alert the user that they need to try again.
                        showAlert(R.string.wp_verifypassword_dialogmessage, R.string.wp_verifypassword_dialogtitle, false);
                    }
                }
            }
        });
    }

    /**
     * Show the dialog that informs the user that they made too many attempts to change the password.
     */
    public final void showTooManyAttemptsDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert;

        builder.setTitle(R.string.wp_verifypassword_dialogtitle)
        .setMessage(getString(R.string.wp_settings_password_error_too_many_attempts))
        .setPositiveButton(R.string.wp_generic_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // OK and cancel both leave the activity, so the user cannot return to the form
                // after the third failure.
                exitActivity();
            }
        })
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                exitActivity();
            }
        });

        alert = builder.create();
        alert.show();
    }
}

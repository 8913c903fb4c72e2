/*
 * The organization's account pages (sign up, username and password recovery, password reset)
 * shown in a web view.
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import epic.mychart.android.library.utilities.StringUtil;

/**
 * Opens one of the organization's account pages in a web view that fills the screen. makeIntent
 * takes the page's URL from the server for the requested type and puts it in an extra, and
 * onCreate loads that URL.
 */
public class AccountManagementWebViewActivity extends AppCompatActivity {
    /**
     * The key is prefixed with the class name to keep it apart from other extras.
     */
    private static final String EXTRA_URL = "AccountManagementWebViewActivity#url";

    public enum AcctManagementType {
        SignUp,
        UsernameRecovery,
        PasswordRecovery,
        ResetPassword,
        ResetPasswordOnMaxPasswordAttemptsExceeded
    }

    /** Null when the organization has no page for it. */
    public static Intent makeIntent(Context context, WebServer server, AcctManagementType type) {
        String url;
        switch (type) {
            case SignUp:
                url = server.getSignUpUrl();
                break;
            case UsernameRecovery:
                url = server.getUsernameRecoveryUrl();
                break;
            case PasswordRecovery:
                url = server.getPasswordRecoveryUrl();
                break;
            // ResetPassword and ResetPasswordOnMaxPasswordAttemptsExceeded both land here and open
            // the same reset-password page.
            default:
                url = server.getResetPasswordUrl();
                break;
        }
        // A null or empty URL gives null instead of an intent, so a caller must check for null
        // before starting the activity.
        return StringUtil.isNullOrEmpty(url) ? null : new Intent(context, AccountManagementWebViewActivity.class).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web view is built in code, not from a layout, and is the screen's whole content.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}

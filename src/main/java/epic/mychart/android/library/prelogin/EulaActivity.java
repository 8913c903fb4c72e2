package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import com.brivitra.patientengagement.core.session.IPETheme;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.PreLoginMyChartActivity;
import epic.mychart.android.library.general.ThemeProvider;
import epic.mychart.android.library.utilities.ActionBarUtil;
import epic.mychart.android.library.utilities.PreferenceStore;

/**
 * An activity where the user can make sure they agree to any Terms of Service or End User
 * License Agreement required to make use of the app
 */
public class EulaActivity extends PreLoginMyChartActivity
{
    /**
     * Callback for the "accept" button
     *
     * @param view the accept button
     */
    private void acceptEula(View view)
    {
        // The result is set before finish() so the caller sees RESULT_OK when this activity
        // returns.
        setResult(RESULT_OK);

        // set preference flag that EULA has been accepted
        PreferenceStore.putBoolean("Preference_EULAAccepted_01", true);

        // The flag is written before the activity closes, so a later isEulaAccepted check already
        // returns true.
        finish();
    }

    @Override
    public Object getServersForState() {
        //Currently unused.
        return null;
    }

    @Override
    public boolean isLocationOrDataReady() {
        //Currently unused.
        return false;
    }

    @Override
    public void initViews()
    {
        setContentView(R.layout.wp_eula);

        // load EULA text file
        WebView webview = (WebView) findViewById(R.id.EULA_Text);
        if (webview != null) {
            // The EULA text comes from a bundled asset, so no network access is needed to show it.
            webview.loadUrl("file:///android_asset/branding_EULA.html");
        }

        // setup callback to be notified of when user presses accept button
        View acceptButton = findViewById(R.id.EULA_Accept);
        if (acceptButton != null)
        {
            // Accepting is only possible through this button; the listener is skipped if the
            // layout has no accept button.
            acceptButton.setOnClickListener((view) -> acceptEula(view));
        }

        // use the default theme
        IPETheme theme = ThemeProvider.getDefaultTheme();

        // The EULA always uses the default theme, not an organization theme.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            int statusBarColor = theme.getBrandedColor(this, IPETheme.BrandedColor.BAR_TINT_COLOR);
            actionBar.setBackgroundDrawable(new ColorDrawable(statusBarColor));
        }
        int color = theme.getBrandedColor(this, IPETheme.BrandedColor.STATUS_BAR_TINT_COLOR);
        ActionBarUtil.setStatusBarColor(this, color);
    }

    /**
     * Checks to see if the user has accepted the EULA.
     *
     * @return True if the user has accepted the EULA, false otherwise.
     */
    public static boolean isEulaAccepted(Context context) {
        // Check if we should skip the EULA based on Branding value
        if (context.getResources().getBoolean(R.bool.Branding_New_Login_Page_Skip_EULA)) {
            // The branding flag takes precedence, so a stored acceptance flag is never read when
            // skipping is enabled.
            return true;
        }

        // check value of EULA acceptance flag
       return PreferenceStore.getBoolean("Preference_EULAAccepted_01", false);
    }

    @Override
    public void saveState(Bundle bundle) {

    }

    @Override
    public void restoreState(Bundle bundle) {

    }

    @Override
    public boolean isServersLoaded() {
        // This screen has no server list, so it never reports servers as loaded.
        return false;
    }

    @Override
    public void reloadServers() {
        //Currently not used.
    }

    @Override
    public void onServersLoaded() {
        //Currently not used.

    }

    @Override
    public boolean setServers(Object servers) {
        return false;
    }
}

/*
 * Hosts a PreferencesFragment as the whole content of a screen, and colors the action bar and
 * status bar from the current organization's theme, or from the default theme when none is set.
 * When the user is not authenticated, it applies the locale before anything is drawn.
 */
package epic.mychart.android.library.preferences;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;

import epic.mychart.android.library.api.user.WPAPIUserManager;
import epic.mychart.android.library.general.ThemeProvider;
import epic.mychart.android.library.utilities.ActionBarUtil;
import epic.mychart.android.library.utilities.LocaleUtil;

/**
 * A simple activity class which allows for the creation of a preference window using a PreferenceFragment.
 */
public class PreferencesFragmentActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Apply the locale when the user isn't authenticated yet.
        if (WPAPIUserManager.getAuthenticationStatus() == WPAPIUserManager.AuthenticationStatus.NOT_AUTHENTICATED) {
            LocaleUtil.applyLocale(this, true);
        }

        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        // A null theme falls back to the default theme, so the color lookups below always have a
        // theme to read from.
        if (theme == null) {
            theme = ThemeProvider.getDefaultTheme();
        }

        // getSupportActionBar returns null when the window has no action bar; in that case only
        // the status bar gets colored.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            int statusBarColor = theme.getBrandedColor(this, IPETheme.BrandedColor.BAR_TINT_COLOR);
            actionBar.setBackgroundDrawable(new ColorDrawable(statusBarColor));
        }
        int color = theme.getBrandedColor(this, IPETheme.BrandedColor.STATUS_BAR_TINT_COLOR);
        ActionBarUtil.setStatusBarColor(this, color);

        // Replacing android.R.id.content puts the fragment in the window's content area directly,
        // so no layout is set first.
        this.getSupportFragmentManager()
            .beginTransaction()
            .replace(android.R.id.content, new PreferencesFragment())
            .commit();
    }
}

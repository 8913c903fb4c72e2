/*
 * Base of the screens shown before login (login, organization lists, EULA, terms): builds the
 * views, loads the organizations (servers) or the screen's content when they are not loaded yet,
 * applies the theme and keeps the screen's state across state saves; offers loading dialogs and
 * alerts. The screens of this base were written against several forms of it, so each form's hooks
 * are here, doing nothing unless a screen overrides them.
 */
package epic.mychart.android.library.customactivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.brivitra.patientengagement.core.session.IPETheme;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.general.ThemeProvider;
import epic.mychart.android.library.utilities.ActionBarUtil;

public abstract class PreLoginMyChartActivity extends MyChartActivity {
    protected TextView titleView;
    protected ImageView iconView;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            restoreInstanceState(savedInstanceState);
        }
        if (isServersLoaded()) {
            onServersLoaded();
        } else if (isLocationOrDataReady()) {
            reloadServers();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initializeViews();
        applyTheme(ThemeProvider.getTheme());
        setupListeners();
        if (hasData()) {
            displayData();
        } else if (!isFinishing()) {
            fetchData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isContentLoaded()) {
            loadContent();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
        saveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    /** Colours the action bar and status bar by the theme. */
    public void applyTheme(IPETheme theme) {
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(theme.getBrandedColor(this, IPETheme.BrandedColor.BAR_TINT_COLOR)));
        }
        ActionBarUtil.setStatusBarColor(this, theme.getBrandedColor(this, IPETheme.BrandedColor.STATUS_BAR_TINT_COLOR));
    }

    // Loading dialogs and alerts

    public void showLoadingDialog(String message) {
        showProgressDialog(message, this, false, null);
    }

    public void hideLoadingDialog() {
        hideProgressDialog();
    }

    public void showProgressDialog(String message, Context context, boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        hideProgressDialog();
        loadingDialog = ProgressDialog.show(context, null, message, true, cancelable, onCancel);
    }

    public void hideProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showAlert(String message, String title, boolean finishOnDismiss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.wp_generic_ok, null);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        if (finishOnDismiss) {
            builder.setOnDismissListener(dialog -> finish());
        }
        builder.show();
    }

    /** An alert of the message (formatted with the arguments) and the title (0 for none). */
    public void showMessageAlert(int messageId, int titleId, boolean finishOnDismiss, Object... formatArgs) {
        showAlert(getString(messageId, formatArgs), titleId == 0 ? null : getString(titleId), finishOnDismiss);
    }

    public void showError(int messageId) {
        showAlert(getString(messageId), null, false);
    }

    /** A web-service failure: its message, and the screen closes. */
    public void handleError(ErrorInfo errorInfo) {
        hideProgressDialog();
        showAlert(getString(R.string.wp_generic_alert_servererror), null, true);
    }

    /** The organizations could not be loaded: the message stays on the screen. */
    public void showLoadError(ErrorInfo errorInfo) {
        hideProgressDialog();
        showAlert(getString(R.string.wp_generic_alert_servererror), null, false);
    }

    /** The session is invalid once it has timed out. */
    public boolean isSessionInvalid() {
        epic.mychart.android.library.general.AuthenticateResponse response = epic.mychart.android.library.utilities.AppContextUtil.getAuthenticateResponse();
        return response == null || response.isTimeout();
    }

    // Hooks of the organization-list screens

    /** The loaded organizations, kept over a configuration change. */
    public Object getServersForState() {
        return null;
    }

    public boolean setServers(Object servers) {
        return false;
    }

    public boolean restoreServersFromState(Object savedState) {
        return setServers(savedState);
    }

    public boolean isLocationOrDataReady() {
        return false;
    }

    public boolean isServersLoaded() {
        return false;
    }

    public void reloadServers() {
    }

    public void onServersLoaded() {
    }

    public void initViews() {
    }

    public void saveState(Bundle bundle) {
    }

    public void restoreState(Bundle bundle) {
    }

    public void saveInstanceState(Bundle bundle) {
    }

    public void restoreInstanceState(Bundle bundle) {
    }

    public int getPageType() {
        return 0;
    }

    public boolean shouldShowHomeButton() {
        return false;
    }

    // Hooks of the login screen

    public void initializeViews() {
    }

    public void loadContent() {
    }

    /** Screens without content to load count as loaded. */
    public boolean isContentLoaded() {
        return true;
    }

    public boolean hasContent() {
        return false;
    }

    public void displayServers() {
    }

    public void onLeaveAppConfirmed() {
    }

    public void onLeaveAppCancelled() {
    }

    public void onLeaveAppDismissed() {
    }

    public Object getRetainedObject() {
        return null;
    }

    public boolean restoreRetainedObject(Object retained) {
        return false;
    }

    public int getScreenType() {
        return 0;
    }

    public boolean isPreLoginScreen() {
        return true;
    }

    // Hooks of the screens that load data after login (terms)

    public boolean requiresAuthentication() {
        return false;
    }

    public void setupListeners() {
    }

    /** Screens without data to load count as having it. */
    public boolean hasData() {
        return true;
    }

    public void fetchData() {
    }

    public void displayData() {
    }

    public Object getRetainedData() {
        return null;
    }

    public boolean restoreRetainedData(Object data) {
        return false;
    }
}

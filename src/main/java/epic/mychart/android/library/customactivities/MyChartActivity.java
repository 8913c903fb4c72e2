/*
 * The root of the library's activities: an AppCompat activity whose action bar shows its title
 * (the activity's label, or the title the screen sets) and that offers simple alerts.
 */
package epic.mychart.android.library.customactivities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.ErrorInfo;

public abstract class MyChartActivity extends AppCompatActivity {
    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
    }

    public void showAlert(int messageId) {
        new AlertDialog.Builder(this).setMessage(messageId).setPositiveButton(android.R.string.ok, null).show();
    }

    public void showErrorAlert(int messageId) {
        showAlert(messageId);
    }

    /** An alert with a title; closing it can end the screen. */
    public void showAlert(int messageId, int titleId, boolean finishOnClose) {
        new AlertDialog.Builder(this).setTitle(titleId).setMessage(messageId)
                .setPositiveButton(android.R.string.ok, finishOnClose ? (dialog, which) -> finish() : null).show();
    }

    public void showErrorDialog(int messageId, int titleId, boolean finishOnClose) {
        showAlert(messageId, titleId, finishOnClose);
    }

    public void showErrorMessage(int messageId) {
        showAlert(messageId);
    }

    public void showErrorToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    /** A failed portal call: the server error alert; closing it can end the screen. */
    public void handleError(ErrorInfo error, boolean finishOnClose) {
        showAlert(R.string.wp_generic_alert_servererror, R.string.wp_generic_alert_title, finishOnClose);
    }

    public void handleServerError(ErrorInfo error, boolean finishOnClose) {
        handleError(error, finishOnClose);
    }

    /** The password can't be verified here any more: the user is told to reset it. */
    public void askToResetPassword() {
        showAlert(R.string.wp_verifypassword_expired_relogin, R.string.wp_verifypassword_dialogtitle, false);
    }

    public void exitActivity() {
        finish();
    }
}

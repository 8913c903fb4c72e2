/*
 * The root of the library's activities: an AppCompat activity whose action bar shows its title
 * (the activity's label, or the title the screen sets) and that offers simple alerts.
 */
package epic.mychart.android.library.customactivities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
}

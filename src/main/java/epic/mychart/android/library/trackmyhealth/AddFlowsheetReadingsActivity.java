/*
 * Hosts one flowsheet-readings fragment for adding, editing or viewing readings, set up from
 * intent extras. onCreate copies the flowsheet, date, reading map, read-only flag and an optional
 * "id" query parameter into public fields, which setupViews and createFragment use to pick the
 * title and build the fragment. Date and time picker results, save requests and loading state are
 * passed to the fragment only while it is added. Done or a finished save sends a local refresh
 * broadcast, sets RESULT_OK and finishes. Back navigation first offers to save or discard unsaved
 * changes.
 */
package epic.mychart.android.library.trackmyhealth;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.dialogs.AlertHelper;
import epic.mychart.android.library.fragments.DatePickerFragment;
import epic.mychart.android.library.fragments.TimePickerFragment;
import epic.mychart.android.library.utilities.DeviceUtil;
import epic.mychart.android.library.utilities.LocaleUtil;
import epic.mychart.android.library.webapp.Parameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AddFlowsheetReadingsActivity extends TitledMyChartActivity implements DatePickerFragment.DatePickerListener, TimePickerFragment.TimePickerListener, FlowsheetReadingsFragment.FragmentHost {

    /**
     * Extra keys carry the class name as a prefix so they cannot clash with other extras on the
     * same intent.
     */
    private static final String EXTRA_FLOWSHEET = AddFlowsheetReadingsActivity.class.getName() + "#EXTRA_FLOWSHEET";
    private static final String EXTRA_DATE = AddFlowsheetReadingsActivity.class.getName() + "#EXTRA_DATE";
    private static final String EXTRA_ROW_ID_READING_MAP = AddFlowsheetReadingsActivity.class.getName() + "#EXTRA_ROW_ID_READING_MAP";
    private static final String EXTRA_ROW_READONLY = AddFlowsheetReadingsActivity.class.getName() + "#EXTRA_ROW_READONLY";

    /**
     * These fields are filled from the intent in onCreate and read by setupViews and
     * createFragment.
     */
    public Flowsheet flowsheet;
    public long dateMillis;
    public HashMap<String, FlowsheetReading> rowIdReadingMap;
    public boolean readOnly;
    public FlowsheetReadingsFragment fragment;
    public boolean hasRecordId = false;
    public String recordId;

    /**
     * Add mode passes only the flowsheet, so onCreate reads dateMillis as -1 and createFragment
     * builds the plain new-readings fragment.
     */
    public static Intent createIntent(@NonNull Context context, Flowsheet flowsheet) {
        Intent intent = new Intent(context, AddFlowsheetReadingsActivity.class);
        intent.putExtra(AddFlowsheetReadingsActivity.EXTRA_FLOWSHEET, flowsheet);
        return intent;
    }

    public static Intent createIntent(@NonNull Context context, Flowsheet flowsheet, Date date, HashMap<String, FlowsheetReading> rowIdReadingMap, boolean readOnly) {
        Intent intent = new Intent(context, AddFlowsheetReadingsActivity.class);
        intent.putExtra(AddFlowsheetReadingsActivity.EXTRA_FLOWSHEET, flowsheet);
        // date must be non-null; its epoch millis are stored, and a value of 0 or below later
        // falls through to add mode in createFragment.
        intent.putExtra(AddFlowsheetReadingsActivity.EXTRA_DATE, date.getTime());
        // A null or empty map is left out, so onCreate reads null and setupViews shows the add
        // title rather than an edit title.
        if (rowIdReadingMap != null && !rowIdReadingMap.isEmpty()) {
            intent.putExtra(AddFlowsheetReadingsActivity.EXTRA_ROW_ID_READING_MAP, rowIdReadingMap);
        }
        intent.putExtra(AddFlowsheetReadingsActivity.EXTRA_ROW_READONLY, readOnly);
        return intent;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.wp_general_fragment_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DeviceUtil.shouldLockPortrait(this)) {
            //Lock the orientation mode to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();
        flowsheet = intent.getParcelableExtra(EXTRA_FLOWSHEET);
        // -1 marks "no date"; createFragment treats only values above zero as a date.
        dateMillis = intent.getLongExtra(EXTRA_DATE, -1);
        // This is null when the caller passed no map or an empty one.
        rowIdReadingMap = (HashMap<String, FlowsheetReading>) intent.getSerializableExtra(EXTRA_ROW_ID_READING_MAP);
        readOnly = intent.getBooleanExtra(EXTRA_ROW_READONLY, false);
        // A launch carrying a "queryparameters" list can name a record; if several parameters are
        // named id in any letter case, the last one wins.
        ArrayList<Parameter> queryParams = intent.getParcelableArrayListExtra("queryparameters");
        if(queryParams != null && !queryParams.isEmpty()) {
            for(Parameter param : queryParams) {
                if(param.getName().equalsIgnoreCase("id"))
                    recordId = param.getValue();
            }
            // A null or empty id leaves hasRecordId false, so createFragment falls back to the
            // flowsheet-based fragment.
            if(recordId != null && !recordId.isEmpty())
                hasRecordId = true;
        }
    }

    @Override
    public void setupViews() {
        // The edit title is used whenever readings were supplied, in its read-only form when
        // readOnly is set; otherwise the add title is used.
        setTitle(rowIdReadingMap != null && !rowIdReadingMap.isEmpty()
                ? (readOnly ? R.string.wp_flowsheet_edit_readings_title_readonly : R.string.wp_flowsheet_edit_readings_title)
                : R.string.wp_flowsheet_add_readings_title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        int fragmentContainerId = R.id.wp_general_fragment_container;
        // After a configuration change the fragment manager may already hold the fragment, so that
        // instance is reused rather than a duplicate being made.
        fragment = (FlowsheetReadingsFragment) fragmentManager.findFragmentById(fragmentContainerId);
        if (fragment == null) {
            fragment = createFragment();
        }
        // Only a fragment not yet added is committed, so a restored instance is not added a second
        // time.
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().add(fragmentContainerId, fragment).commit();
        }
    }

    @Override
    public boolean onDateSet(DatePickerFragment fragment, int year, int month, int day) {
        // Calendar months are zero-based, hence month >= 0 (month 0 is the first month); only
        // year, month and day are replaced, and the current time of day from getInstance is kept.
        if (year > 0 && month >= 0 && day > 0 && this.fragment != null && this.fragment.isAdded()) {
            Calendar date = Calendar.getInstance(LocaleUtil.getLocale());
            date.set(year, month, day);
            this.fragment.setDate(date.getTime());
        }
        return true;
    }

    @Override
    public boolean onTimeSet(TimePickerFragment fragment, int hourOfDay, int minute) {
        // Out-of-range values or a detached fragment are ignored, yet true is still returned to
        // the picker.
        if (hourOfDay >= 0 && minute >= 0 && this.fragment != null && this.fragment.isAdded()) {
            this.fragment.setTime(hourOfDay, minute);
        }
        return true;
    }

    @Override
    public void onSaveRequested() {
        // Save requests arriving before the fragment is added are dropped silently.
        if (fragment != null && fragment.isAdded()) {
            fragment.save();
        }
    }

    public void onFragmentAttached() {

    }

    public void onFragmentDetached() {

    }

    public void onRefresh() {

    }

    public boolean isInLoadingState() {
        return false;
    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onDoneClicked() {
        // The broadcast goes out before finish so listeners refresh their content while this
        // screen closes, and the caller receives RESULT_OK.
        sendRefreshBroadcast();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onReadingsSaved() {
        sendRefreshBroadcast();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Loading state lives in the fragment; calls made before it is added have no effect.
     */
    public void setLoading(boolean isInLoadingState) {
        if (fragment != null && fragment.isAdded()) {
            fragment.setLoading(isInLoadingState);
        }
    }

    public boolean hasPendingDialog() {
        return false;
    }

    public boolean handleResult(Object object) {
        return false;
    }

    public Object getResultData() {
        return null;
    }

    /**
     * Creates the fragment to hold the flowsheet reading input to the flowsheet.
     *
     * @return The FlowsheetReadingsFragment
     */
    public final FlowsheetReadingsFragment createFragment() {
        // A record id from query parameters takes precedence over a date, which takes precedence
        // over plain add mode; for example dateMillis -1 with no id yields newInstance(flowsheet).
        if(hasRecordId) {
            return FlowsheetReadingsFragment.newInstanceForRecord(recordId);
        }else if (dateMillis > 0) {
            return FlowsheetReadingsFragment.newInstance(flowsheet, new Date(dateMillis), rowIdReadingMap, readOnly);
        } else {
            return FlowsheetReadingsFragment.newInstance(flowsheet);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // If the activity is finishing, then we want to remove the fragment from the fragment manager
        // so that the fragment manager does not keep/save the fragment's instance state.
        if (isFinishing() && fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Sends the refresh broadcast through the local broadcast manager so that listeners can refresh their content.
     */
    public final void sendRefreshBroadcast() {
        // Receivers must register for this exact action string, since it is a literal here and not
        // a shared constant.
        Intent intent = new Intent("MyChartWebViewFragmentManager.ACTION_REFRESH");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        // Without an added fragment that holds unsaved changes, back behaves as usual; otherwise
        // the user chooses between save and discard.
        if (fragment != null && fragment.isAdded() && fragment.hasUnsavedChanges()) {
            AlertHelper.showAlert(this, 0, R.string.wp_flowsheet_unsaved_changes, R.string.wp_flowsheet_unsaved_changes_save, R.string.wp_flowsheet_unsaved_changes_discard, new AlertHelper.DialogListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog, int which) {
                    // Saving and closing are handed to the fragment.
                    fragment.saveAndClose();
                }

                @Override
                public void onNegativeClick(DialogInterface dialog, int which) {
                    // The qualified super call skips this override, so discarding does not bring
                    // the prompt back.
                    AddFlowsheetReadingsActivity.super.onBackPressed();
                }

                // Dismissing the dialog keeps the activity open with its edits intact.
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Hosts a single FlowsheetDetailFragment for a Flowsheet passed in through the launching intent.
 * onCreate reads the Flowsheet, and setupViews titles the screen with it and attaches the
 * fragment, reusing one the FragmentManager already holds. Period choices and date-picker results
 * are forwarded to that fragment only while it is attached. The container's bottom margin tracks
 * the collapsing app bar.
 */
package epic.mychart.android.library.trackmyhealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.DayWeekMonthYear;
import epic.mychart.android.library.fragments.DatePickerFragment;
import epic.mychart.android.library.fragments.PeriodListenerHolder;
import epic.mychart.android.library.utilities.LocaleUtil;

import java.util.Calendar;

/**
 * Activity which handles pushing fragments onto the  activity host
 **/
public class FlowsheetDetailActivity extends TitledMyChartActivity implements PeriodListenerHolder.DayWeekMonthYearListener, DatePickerFragment.DatePickerListener {

    /************
     * Variables
     ************/

    // Key to read/write Flowsheet from/to intent
    private static final String ARG_FLOWSHEET_DETAIL = "epic.mychart.android.library.trackmyhealth.FlowsheetDetailActivity#MakeIntent";

    /**
     * Resolved in setupViews and null before then, which onOffsetChanged checks for.
     */
    public FrameLayout fragmentContainer;
    /**
     * Either recovered from the FragmentManager or newly created; every forwarding method checks
     * that it is non-null and attached.
     */
    public FlowsheetDetailFragment detailFragment;
    /**
     * Set in onCreate from the intent extra.
     */
    public Flowsheet flowsheet;

    /******************
     * Initializer
     *****************/

    /**
     * Creates an intent to create Flowsheet Detail Activity with the passed in Flowsheet
     * @param context           Your context to start the activity with
     * @param flowsheet         The Flowsheet data
     * @return  An intent with flowsheet bundled into it to start the activity with
     */
    public static Intent makeIntent(final Context context, final Flowsheet flowsheet){
        Intent intent = new Intent(context, FlowsheetDetailActivity.class);
        // Flowsheet travels as a Parcelable extra under ARG_FLOWSHEET_DETAIL; onCreate reads it
        // back with the same key.
        intent.putExtra(ARG_FLOWSHEET_DETAIL, flowsheet);

        return intent;
    }

    /***********
     * Override
     **********/

    @Override
    public void setupViews(){
        fragmentContainer = (FrameLayout)findViewById(R.id.wp_general_fragment_container);

        // Dereferences flowsheet, so onCreate must already have read the extra.
        setTitle(flowsheet.getName());

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager may already hold the fragment; reusing it avoids
        // stacking a second copy in the container.
        detailFragment = (FlowsheetDetailFragment)fm.findFragmentById(R.id.wp_general_fragment_container);

        if(detailFragment == null){
            detailFragment = FlowsheetDetailFragment.newInstance(flowsheet, null, null, null, null, false);
        }

        // Adds only a fragment that is not yet attached, so a restored fragment is not added
        // twice.
        if(!detailFragment.isAdded()){
            fm.beginTransaction()
                    .add(R.id.wp_general_fragment_container, detailFragment)
                    .commit();
        }
    }

    @Override
    public int getLayoutResourceId(){
        return R.layout.wp_general_fragment_container;
    }

    /**
     * The retained-state and loading hooks report nothing retained and no load in progress,
     * because the data arrives in the Flowsheet extra and the fragment.
     */
    public Object getRetainedState(){
        return null;
    }

    @Override
    public boolean isDataLoaded(){
        return false;
    }

    public boolean isLoadingData(){
        return false;
    }

    public boolean restoreRetainedState(Object oldInstanceState){
        return false;
    }

    public void restoreInstanceState(Bundle savedInstanceState){

    }

    public void saveInstanceState(Bundle outInstanceState){

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Reads back the Flowsheet stored by makeIntent under the same key.
        flowsheet = getIntent().getParcelableExtra(ARG_FLOWSHEET_DETAIL);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        super.onOffsetChanged(appBarLayout, verticalOffset);

        // Keeps the fragment container's bottom margin in step with the app bar offset
        if(fragmentContainer != null && appBarLayout != null) {

            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams());

            // AppBarLayout reports verticalOffset as 0 when fully expanded and negative while
            // collapsing. For a bar measuring 168 px with offset -100, the bottom margin becomes
            // 68 px; when fully expanded it equals the bar height.
            int offset = appBarLayout.getMeasuredHeight() + verticalOffset;

            params.setMargins(0, 0, 0, offset);

            // Changing the params object in place does not trigger a layout pass by itself, so one
            // is requested here.
            fragmentContainer.requestLayout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Remove fragment if necessary
        if (isFinishing() && detailFragment != null) {
            // Removes the fragment only when the activity is finishing, not on every pause.
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().
                    remove(detailFragment).
                    commit();
        }
    }

    @Override
    public void refreshData() {}

    public void loadData() {

    }

    @Override
    public void onPeriodSelected(DayWeekMonthYear dwmy){
        // Ignores period changes while the fragment is absent or detached.
        if(detailFragment != null && detailFragment.isAdded()){
            detailFragment.setPeriod(dwmy);
        }
    }

    @Override
    public boolean onDateSet(DatePickerFragment datePickerFragment, int year, int month, int day){

        boolean isAdded = detailFragment != null && detailFragment.isAdded();

        // Calendar months are zero-based, so month 0 is accepted, while year and day must be
        // positive; any other values leave the selected date unchanged.
        if(year > 0 && month >=0 && day > 0 && isAdded){
            final Calendar calendar = Calendar.getInstance(LocaleUtil.getLocale());
            // set changes only year, month and day, so the time of day stays at its current value.
            calendar.set(year, month, day);

            detailFragment.setSelectedDate(calendar.getTime());
        }

        // The picker is hidden whenever the fragment is attached, even if the date was rejected.
        if(isAdded){
            detailFragment.hideDatePicker();
        }

        // Always reports the date as handled.
        return true;
    }

    @Override
    public void onDatePickerCancelled() {
        if(detailFragment != null && detailFragment.isAdded()){
            detailFragment.hideDatePicker();
        }
    }
}

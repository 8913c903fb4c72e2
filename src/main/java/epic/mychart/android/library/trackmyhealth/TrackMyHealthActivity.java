/*
 * Hosts the Track My Health screen in one fragment container: it first shows the flowsheet list,
 * then swaps in the detail fragment when a flowsheet is chosen. Both fragments are found by tag,
 * so instances the fragment manager already holds are reused instead of added twice. Date and
 * period picks reach the detail fragment only while it is added. When the activity is finishing,
 * onPause removes the fragments it still holds and onDestroy resets the app context.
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
import epic.mychart.android.library.googlefit.GoogleFitInfo;
import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.LocaleUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * An activity that holds the {@link FlowsheetListFragment}
 */
public class TrackMyHealthActivity extends TitledMyChartActivity implements FlowsheetListFragment.FlowsheetListener,
        PeriodListenerHolder.DayWeekMonthYearListener, DatePickerFragment.DatePickerListener {


    /**
     * Returns null when the feature is unavailable, so callers must check before starting it; the
     * target activity class comes from the feature type.
     */
    public static Intent createIntent(Context context) {
        Intent intent = null;
        if (TrackMyHealthUtil.isAvailable()) {
            intent = new Intent(context, BaseFeatureType.TRACK_MY_HEALTH.getActivityClass());
        }

        return intent;
    }

    /**
     * Set to null once the detail fragment replaces the list, so onPause only removes fragments
     * still held.
     */
    public FlowsheetListFragment flowsheetListFragment;
    public FlowsheetDetailFragment flowsheetDetailFragment;
    public FrameLayout fragmentContainer;

    @Override
    public void initializeViews() {
        fragmentContainer = (FrameLayout) findViewById(R.id.wp_general_fragment_container);
        setTitle(BaseFeatureType.TRACK_MY_HEALTH.getName(this));
        FragmentManager mgr = getSupportFragmentManager();
        // Looking up by tag first reuses an instance the fragment manager already restored rather
        // than creating a second one.
        flowsheetListFragment = (FlowsheetListFragment) mgr.findFragmentByTag("TrackMyHealthActivity#TAG_FLOWSHEET_LIST");
        if (flowsheetListFragment == null) {
            flowsheetListFragment = FlowsheetListFragment.newInstance();
        }

        // The list is added only if it is not already added and no added detail fragment occupies
        // the container; otherwise the list would be stacked over the detail view.
        if (!flowsheetListFragment.isAdded()) {
            flowsheetDetailFragment = (FlowsheetDetailFragment) mgr.findFragmentByTag("TrackMyHealthActivity#TAG_FLOWSHEET_DETAIL");
            if (flowsheetDetailFragment == null || !flowsheetDetailFragment.isAdded()) {
                mgr.beginTransaction().add(
                                R.id.wp_general_fragment_container,
                                flowsheetListFragment,
                                "TrackMyHealthActivity#TAG_FLOWSHEET_LIST")
                        .commit();
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wp_general_fragment_container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Reset happens only when the activity is really finishing, not when it is destroyed to be
        // recreated.
        if(isFinishing()) {
            AppContextUtil.reset();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        super.onOffsetChanged(appBarLayout, verticalOffset);

        // The bottom margin tracks how much of the app bar is showing; for example, a height of
        // 168 with an offset of -56 gives a margin of 112.
        if(fragmentContainer != null && appBarLayout != null) {
            ((ViewGroup.MarginLayoutParams) fragmentContainer.getLayoutParams()).setMargins(0, 0, 0, appBarLayout.getMeasuredHeight() + verticalOffset);
            fragmentContainer.requestLayout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each fragment is removed in its own transaction, and null references are skipped.
        if (isFinishing()) {
            // Remove the fragments
            if (flowsheetListFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(flowsheetListFragment).commit();
            }
            if (flowsheetDetailFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(flowsheetDetailFragment).commit();
            }
        }
    }

    @Override
    public void onFlowsheetSelected(Flowsheet flowsheet, GoogleFitInfo googleFitInfo, HashMap<Integer, String> aggregationTypesStringMap,
                  HashMap<Integer, Integer> aggregationTypeResourceIds, HashMap<Integer, String> chartNames,
                  boolean shouldGetSleepValues) {
        // Use the flowsheet's name as the title.
        setTitle(flowsheet.getName());

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A detail fragment found by tag is kept as it is, and the arguments below are used only
        // when a new one is created.
        flowsheetDetailFragment = (FlowsheetDetailFragment) fragmentManager.findFragmentByTag("TrackMyHealthActivity#TAG_FLOWSHEET_DETAIL");
        if (flowsheetDetailFragment == null) {
            flowsheetDetailFragment = FlowsheetDetailFragment.newInstance(flowsheet,
                    googleFitInfo, aggregationTypesStringMap, aggregationTypeResourceIds, chartNames, shouldGetSleepValues);
        }

        if (!flowsheetDetailFragment.isAdded()) {
            // Replace takes whatever is in the container out, including the list fragment.
            fragmentManager.beginTransaction()
                    .replace(R.id.wp_general_fragment_container, flowsheetDetailFragment, "TrackMyHealthActivity#TAG_FLOWSHEET_DETAIL")
                    .commit();
        }
        // The list was just removed by the replace, so the reference is dropped.
        flowsheetListFragment = null;
    }

    public void loadData() {

    }

    public void reloadData() {

    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    public void clearData()
    {
    }

    /**
     * Reports nothing to restore, matching getRetainedData returning null.
     */
    @Override
    public boolean restoreRetainedData(Object fragment)
    {
        return false;
    }

    public boolean isLoaded()
    {
        return false;
    }

    public boolean isLoading()
    {
        return false;
    }

    @Override
    public Object getRetainedData()
    {
        return null;
    }

    @Override
    public boolean onDateSet(DatePickerFragment fragment, int year, int month, int day)
    {
        // Pass a valid picked date to the detail fragment.
        if (year > 0 && month >= 0 && day > 0 && flowsheetDetailFragment != null && flowsheetDetailFragment.isAdded()) {
            // Month is zero-based, as Calendar expects, and the time-of-day fields keep the
            // current time because only year, month and day are set.
            Calendar cal = Calendar.getInstance(LocaleUtil.getLocale());
            cal.set(year, month, day);
            Date date = cal.getTime();
            flowsheetDetailFragment.setSelectedDate(date);
        }
        // Returns true whether or not the date was passed on.
        return true;
    }

    /**
     * If the flowsheet detail fragment is added, pass it the new period.
     * @param period The Period associated with the current display.
     */
    @Override
    public void onPeriodSelected(DayWeekMonthYear period) {
        // With no added detail fragment, the period is ignored.
        if (flowsheetDetailFragment != null && flowsheetDetailFragment.isAdded()) {
            flowsheetDetailFragment.setPeriod(period);
        }
    }
}

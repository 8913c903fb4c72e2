/*
 * Shows the detail screen for one flowsheet row by hosting FlowsheetRowDetailFragment in a frame
 * container and passing period and date choices on to it. onCreate reads the flowsheet and row id
 * from the intent built by createIntent and looks up the row. setupViews then titles the screen
 * with the row's category and unit, and adds the fragment unless one is already attached.
 * setupActionBar builds day, week, month and year buttons in the action bar, mirrored for
 * right-to-left locales; their clicks go through onPeriodSelected to the fragment and to the tab
 * highlight. The container's bottom margin tracks the app bar's measured height and scroll offset.
 */
package epic.mychart.android.library.trackmyhealth;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.LocaleUtil;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.DayWeekMonthYear;
import epic.mychart.android.library.fragments.DatePickerFragment;
import epic.mychart.android.library.general.ThemeProvider;
import epic.mychart.android.library.fragments.PeriodListenerHolder;
import epic.mychart.android.library.utilities.ActionBarUtil;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.ColorUtil2;
import epic.mychart.android.library.utilities.DeviceUtil;

import java.util.Calendar;

/**
 * The Activity that encapsulates the FlowsheetRowDetailFragment
 *
 */
public class FlowsheetRowDetailActivity extends TitledMyChartActivity
        implements PeriodListenerHolder.DayWeekMonthYearListener, DatePickerFragment.DatePickerListener {
    /**
     * Intent extra keys written by createIntent and read back in onCreate, so each pair must use
     * the same key.
     */
    private static final String EXTRA_FLOWSHEET = "epic.mychart.android.library.trackmyhealth.FlowsheetRowDetailActivity#EXTRA_FLOWSHEET";
    private static final String EXTRA_FLOWSHEET_ROW_ID = "epic.mychart.android.library.trackmyhealth.FlowsheetRowDetailActivity#EXTRA_FLOWSHEET_ROW_ID";

    /**
     * Four slots, one per label from getTabLabels; setupActionBar indexes the labels with the same
     * loop counter, so the two lengths must stay equal.
     */
    public Button[] m_dateTabButtons = new Button[4];
    public FlowsheetRowDetailFragment m_detailFragment;
    public String m_flowsheetRowId;
    public FrameLayout m_fragmentContainer;
    public Flowsheet m_flowsheet;
    public FlowsheetRowWithReadings m_row;
    public LinearLayout m_actionBarContainer;
    /**
     * Set in onCreate and again in onConfigurationChanged; together with the device type and the
     * row, it decides whether the tabs are visible.
     */
    public boolean m_isLandscape;
    /**
     * When true, buttons are stored in mirrored slots, and DayWeekMonthYear and DateRangeTabs are
     * given this flag to convert positions.
     */
    public boolean m_isRightToLeft;

    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void setupViews() {
        m_fragmentContainer = (FrameLayout) findViewById(R.id.wp_general_fragment_container);

        // Once the app bar is available, keep the fragment container clear of it by its measured height
        m_fragmentContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                AppBarLayout mascotLayout = appBarLayout;
                // The app bar may not exist on the first frames; returning true lets drawing
                // continue, and the listener stays registered so it can try again on the next
                // frame.
                if (mascotLayout == null) {
                    return true;
                }

                // The listener removes itself once a height is available, so the margin is set
                // here only once; after that, onOffsetChanged keeps it in step with scrolling.
                m_fragmentContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) m_fragmentContainer.getLayoutParams();

                params.setMargins(0, 0, 0, appBarLayout.getMeasuredHeight());
                m_fragmentContainer.requestLayout();

                return true;
            }
        });

        FlowsheetRowWithReadings row = this.m_row;
        String title = row.getCategory();
        String unitLabel = row.getUnitLabel();

        // This is an exact class comparison, so only FlowsheetInsulinRowWithReadings itself gets
        // the fixed units label; other rows append their own unit only when it has visible text,
        // so a row with a blank unit keeps just its category.
        if (row.getClass() == FlowsheetInsulinRowWithReadings.class) {
            title = getString(R.string.wp_flowsheet_row_detail_title_with_unit, title, getString(R.string.wp_trackmyhealth_units));
        } else if (!StringUtils.isNullOrWhiteSpace(unitLabel)) {
            title = getString(R.string.wp_flowsheet_row_detail_title_with_unit, title, unitLabel);
        }
        setTitle(title);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager already holds the fragment in the
        // container, so that instance is reused instead of a second one being built.
        m_detailFragment = (FlowsheetRowDetailFragment) fragmentManager.findFragmentById(R.id.wp_general_fragment_container);

        if (m_detailFragment == null) {
            m_detailFragment = FlowsheetRowDetailFragment.newInstance(m_flowsheet, m_flowsheetRowId);
        }

        // Adding only when the fragment is not attached keeps exactly one fragment in the
        // container.
        if (!m_detailFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.wp_general_fragment_container, m_detailFragment).commit();
        }

        // With the action bar disabled, setupActionBar leaves m_actionBarContainer null and this
        // does nothing.
        updateActionBarVisibility();
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_general_fragment_container;
    }

    public final Button createDateButton(int labelId) {
        // Inflated against the container to get its layout params but not attached to it;
        // setupActionBar adds the button itself.
        Button button = (Button) getLayoutInflater().inflate(R.layout.wp_day_week_month_year_button, m_actionBarContainer, false);
        button.setText(labelId);
        return button;
    }

    /**
     * The selected style is branded bar-tint text on a white background; unhighlightTab reverses
     * it with white text on the tab background drawable.
     */
    public final void highlightTab(int tabIndex) {
        m_dateTabButtons[tabIndex].setTextColor(
                ThemeProvider.getTheme().getBrandedColor(this, IPETheme.BrandedColor.BAR_TINT_COLOR));

        m_dateTabButtons[tabIndex].setBackgroundResource(R.color.wp_White);
    }

    public final void unhighlightTab(int tabIndex) {
        m_dateTabButtons[tabIndex].setTextColor(ColorUtil2.getColor(getResources(), R.color.wp_White));

        m_dateTabButtons[tabIndex].setBackgroundResource(R.drawable.wp_day_week_month_year_background);
    }

    @Override
    public void setupActionBar() {
        // With no action bar, or with it disabled, no buttons are built: m_dateTabButtons stays
        // full of nulls and m_actionBarContainer stays null. highlightTab and selectTab need the
        // buttons built below.
        if (actionBar == null || !ApplicationContextProvider.isActionBarEnabled()) {
            return;
        }

        actionBar.setBackgroundDrawable(ActionBarUtil.getActionBarBackground(this));

        View parent = actionBar.getCustomView();
        m_actionBarContainer = (LinearLayout) parent.findViewById(R.id.wp_actionbar_right_container);

        int[] labels = getTabLabels();
        for (int i = 0; i < m_dateTabButtons.length; i++) {
            Button button = createDateButton(labels[i]);
            // Buttons join the container in Day, Week, Month, Year order, but in right-to-left
            // locales each is stored in the mirrored slot. With four labels, Day (i = 0) goes to
            // slot 3 and Year (i = 3) goes to slot 0.
            final int tabIndex = (m_isRightToLeft) ? labels.length - i - 1 : i;

            m_dateTabButtons[tabIndex] = button;
            m_actionBarContainer.addView(button);
        }

        // Listeners are attached in a second pass, after every slot is filled; each one captures
        // its slot index and the direction flag for DayWeekMonthYear.get.
        for (int i = 0; i < m_dateTabButtons.length; i++) {
            final int tabIndex = i;

            m_dateTabButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPeriodSelected(DayWeekMonthYear.get(tabIndex, m_isRightToLeft));
                }
            });
        }

        // The initial highlight comes from the position held in DateRangeTabs, which selectTab
        // updates, so the last chosen period is highlighted again when the bar is rebuilt.
        highlightTab(DateRangeTabs.getSelectedPosition(m_isRightToLeft));
    }

    /**
     * Highlights only the given slot, unhighlights all the others, and records that slot in
     * DateRangeTabs; an index outside 0 to 3 just unhighlights every tab.
     */
    public final void selectTab(int selectedTab) {
        for (int i = 0; i < m_dateTabButtons.length; i++) {
            if (selectedTab == i) {
                DateRangeTabs.setSelectedPosition(i);
                highlightTab(i);
            } else {
                unhighlightTab(i);
            }
        }
    }

    public final int[] getTabLabels() {
        return new int[] {
                R.string.wp_day_week_month_year_tab_day_lite,
                R.string.wp_day_week_month_year_tab_week_lite,
                R.string.wp_day_week_month_year_tab_month_lite,
                R.string.wp_day_week_month_year_tab_year_lite,
        };
    }

    /**
     * The tabs show only on a tablet, in landscape, for a primary row; any other combination hides
     * the whole container.
     */
    public final void updateActionBarVisibility() {
        if (m_actionBarContainer == null) {
            return;
        }
        if (m_isLandscape && DeviceUtil.isTablet() && m_row.isPrimary()) {
            m_actionBarContainer.setVisibility(View.VISIBLE);
        } else {
            m_actionBarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        m_isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateActionBarVisibility();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is read here because onConfigurationChanged only reports later changes.
        m_isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        m_flowsheet = getIntent().getParcelableExtra(EXTRA_FLOWSHEET);
        m_flowsheetRowId = getIntent().getStringExtra(EXTRA_FLOWSHEET_ROW_ID);
        // Finds the row object by id among the flowsheet's rows; setupViews and
        // updateActionBarVisibility both read m_row.
        m_row = AppContextUtil.mapRowsById(m_flowsheet.getRows()).get(m_flowsheetRowId);
        m_isRightToLeft = LocaleUtil.isRightToLeft(getBaseContext());
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        super.onOffsetChanged(appBarLayout, verticalOffset);

        if (m_fragmentContainer != null && appBarLayout != null) {
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) m_fragmentContainer.getLayoutParams());
            // AppBarLayout reports an offset of zero when fully expanded and a negative value as
            // it scrolls away, so a 56 px bar at offset -20 leaves a 36 px bottom margin.
            params.setMargins(0, 0, 0, appBarLayout.getMeasuredHeight() + verticalOffset);
            m_fragmentContainer.requestLayout();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The fragment is removed only when the activity is finishing; an ordinary pause leaves it
        // attached.
        if (isFinishing() && m_detailFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(m_detailFragment).commit();
        }
    }

    public static Intent createIntent(Context context, Flowsheet flowsheet, String flowsheetRowId) {
        Intent intent = new Intent(context, FlowsheetRowDetailActivity.class);
        intent.putExtra(EXTRA_FLOWSHEET, flowsheet);
        intent.putExtra(EXTRA_FLOWSHEET_ROW_ID, flowsheetRowId);
        return intent;
    }

    @Override
    public void onPeriodSelected(DayWeekMonthYear dwmy) {
        // The fragment receives the period only while it is attached, but the tab highlight is
        // updated either way.
        if (m_detailFragment != null && m_detailFragment.isAdded()) {
            m_detailFragment.setPeriod(dwmy);
        }

        selectTab(dwmy.getPosition(m_isRightToLeft));
    }

    @Override
    public boolean onDateSet(DatePickerFragment picker, int year, int month, int day) {
        boolean datePickerLaunchedWithAttachedFragment =
                m_detailFragment != null && m_detailFragment.isAdded();

        // Calendar months are zero-based, so month 0 is accepted, while year must be positive. A
        // rejected date still triggers the fragment's picker-closed handling below.
        if (year > 0 && month >= 0 && day >= 0 && datePickerLaunchedWithAttachedFragment) {
            Calendar date = Calendar.getInstance(epic.mychart.android.library.utilities.LocaleUtil.getLocale());

            date.set(year, month, day);
            m_detailFragment.setSelectedDate(date.getTime());
        }

        if (datePickerLaunchedWithAttachedFragment) {
            m_detailFragment.onDatePickerClosed();
        }

        // The date is always reported as handled, whether or not it was applied.
        return true;
    }

    /**
     * The selection callbacks here do nothing: no item is ever selected, and both multi-select and
     * selection are reported as off.
     */
    public boolean isItemSelected(Object item) { return false; }
    public boolean isMultiSelect() { return false; }
    public boolean isSelectionEnabled() { return false; }
    public void onFragmentStarted() {}
    public void onFragmentStopped() {}
    public Object getSelectedItem() { return null; }
    /**
     * Refreshes by calling the same fragment hook the date picker uses on close, and only while
     * the fragment is attached.
     */
    public void refreshFragment() {
        if (m_detailFragment != null && m_detailFragment.isAdded()) {
            m_detailFragment.onDatePickerClosed();
        }
    }
    public void onSaveState(Bundle outState) {}
}

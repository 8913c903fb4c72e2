/*
 * Shows a horizontal strip of days and, below it, the bookable appointment slots for the selected
 * day. Each day is loaded through SlotLoader, and the strip, the slot list and the retained dates
 * list all share the same SlotDate objects. The flow is: selectDate resets the counters, loadSlots
 * fetches the day or reuses it, and the callback runs updateDisplay. updateDisplay either skips
 * ahead past Unavailable days while auto-advancing, or prefetches later days until seven have
 * slots or 21 loads have run. Scrolling the strip refreshes the month header, the month buttons
 * jump the strip and select a day, and tapping a slot opens SlotReviewActivity.
 */
package epic.mychart.android.library.scheduling;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.UiUtil;
import com.google.android.material.snackbar.Snackbar;

import epic.mychart.android.library.R;
import epic.mychart.android.library.custominterfaces.DateLoadListener;
import epic.mychart.android.library.custominterfaces.ItemClickListener;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.RecyclerItemTouchListener;
import epic.mychart.android.library.sharedmodel.Provider;
import epic.mychart.android.library.utilities.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity for viewing and selecting available appointment slots.
 */
public class SlotsViewActivity extends TitledMyChartActivity {
    /**
     * Key under which saveState and restoreState keep the first visible strip position.
     */
    public static final String selectedPositionKey = null;
    public ImageView previousMonthButton;
    public ImageView nextMonthButton;
    /**
     * Provider ids passed to SlotLoader and on to SlotReviewActivity.
     */
    public HashMap<String, ArrayList<String>> providerIds;
    /**
     * Set by onCreate when the day count computed with Integer.MAX_VALUE exceeds 180; only then
     * does the scroll listener show the more-dates snackbar.
     */
    public boolean isExtendedRange;
    /**
     * Cleared around programmatic moves of the strip; the scroll-state listener shows the snackbar
     * only while this is true.
     */
    public boolean isScrollSyncEnabled = true;
    public Date startDate;
    public long reasonIndex;
    public View loadingView;
    public View emptyView;
    public View slotList;
    public SlotListAdapter slotAdapter;
    public DateStripAdapter dateAdapter;
    public RecyclerView dateRecycler;
    public LinearLayoutManager layoutManager;
    /**
     * One SlotDate per strip day. It is shared with DateStripAdapter and handed back through
     * getRetainedData, so loaded statuses and slots carry across a recreation.
     */
    public final ArrayList<SlotDate> dates = new ArrayList<>();
    /**
     * Backing list of SlotListAdapter; updateDisplay replaces its contents only on the first load
     * after each selection.
     */
    public final ArrayList<Slot> slots = new ArrayList<>();
    public SlotLoader slotLoader;
    public ScheduleStartActivity.Origin origin;
    /**
     * Number of strip days, from getDaysBetween with 180 as its third argument.
     */
    public long dayCount;
    /**
     * While true, updateDisplay moves the selection forward past Unavailable days. It is set in
     * onCreate and cleared by a tap on the strip or by the first day that is not Unavailable.
     */
    public boolean autoAdvancing = false;
    /**
     * Count of updateDisplay calls since the last selectDate. Call 0 fills the slot list, and
     * every later call is the result of a prefetch of a following day.
     */
    public int loadCount = 0;
    /**
     * Days with at least one slot seen since the last selectDate; prefetching stops once this
     * reaches 7.
     */
    public int daysWithSlots = 0;
    /**
     * Strip position to scroll to once setUpDates has built the strip; -1 means none.
     */
    public int pendingScrollPosition = -1;
    /**
     * Index of the selected day in both dates and dateAdapter.
     */
    public int selectedPosition = 0;

    /**
     * Creates an intent to start the SlotsViewActivity.
     *
     * @param context The context.
     * @param providerIds The ids selected for the scheduling appointment..
     * @param startDate The starting date for the date strip.
     * @param endDate The ending date for the date strip.
     * @param reasonIndex The index of the reason that was selected.
     * @param origin The origin where the user started the scheduling workflow.
     *
     * @return An intent to start SlotsViewActivity.
     */
    public static Intent createIntent(Context context, HashMap<String, ArrayList<String>> providerIds, Date startDate, Date endDate, long reasonIndex, Provider provider, ScheduleStartActivity.Origin origin) {
        // Each key must match the key read back in onCreate; there, endDate only serves to work
        // out the day count.
        Intent intentResult = new Intent(context, SlotsViewActivity.class);
        intentResult.putExtra("epic.mychart.android.library.scheduling.SlotsViewActivity.intent_extra_provider_ids", providerIds);
        intentResult.putExtra("epic.mychart.android.library.scheduling.SlotsViewActivity.intent_extra_start_date", startDate);
        intentResult.putExtra("epic.mychart.android.library.scheduling.SlotsViewActivity.intent_extra_end_date", endDate);
        intentResult.putExtra("epic.mychart.android.library.scheduling.SlotsViewActivity.intent_extra_reason_index", reasonIndex);
        intentResult.putExtra("epic.mychart.android.library.scheduling.SlotsViewActivity.intent_extra_provider", provider);
        intentResult.putExtra("epic.mychart.android.library.scheduling.SlotsViewActivity.EXTRA_ORIGIN", origin);
        return intentResult;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_sch_slots_view;
    }

    @Override
    public void setupViews() {
        setTitle(R.string.wp_slotsview_title);

        // Date strip heading
        previousMonthButton = findViewById(R.id.SlotsView_PreviousMonth);
        UiUtil.colorifyDrawable(this, previousMonthButton.getDrawable());
        nextMonthButton = findViewById(R.id.SlotsView_NextMonth);
        UiUtil.colorifyDrawable(this, nextMonthButton.getDrawable());

        loadingView = findViewById(R.id.SlotsView_Loading);
        // Stays visible until updateDisplay, or a selection outside the strip, hides it.
        loadingView.setVisibility(View.VISIBLE);

        // Slot list
        slotList = findViewById(R.id.SlotsView_SlotList);
        emptyView = findViewById(R.id.SlotsView_Empty);

        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        if (theme != null) {
            int color = theme.getBrandedColor(this, IPETheme.BrandedColor.BACKGROUND_COLOR);
            findViewById(R.id.SlotsView_Container).setBackgroundColor(color);
        }

        // setUpDates anchors its snackbar on slotList, found above, and creates dateAdapter, which
        // selectDate and loadSlots depend on. setUpSlotList then creates slotAdapter.
        setUpDates();
        setUpSlotList();
    }

    @Override
    public Object getRetainedData() {
        // Returns the live list, not a copy, so each day's loaded state is what gets retained.
        return dates;
    }

    @Override
    public boolean restoreRetainedData(Object data) {
        // Only non-empty data replaces the dates, and the loader is pointed at the restored
        // selection. The result reports whether any dates are present.
        if (data != null && !((Collection) data).isEmpty()) {
            dates.clear();
            dates.addAll((Collection<SlotDate>) data);
            slotLoader.setCurrentDate(dates.get(selectedPosition));
        }
        return !dates.isEmpty();
    }

    @Override
    public boolean requiresLoadOnCreate() {
        return false;
    }

    @Override
    public void loadData() {
        // Passing true reloads even the current selection and keeps the chosen slot marked.
        selectDate(selectedPosition, true);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Restores the selected day index saved under the same key in saveState.
        selectedPosition = savedInstanceState.getInt("bundle.selected_date");
        // Applied once by setUpDates, then reset to -1.
        pendingScrollPosition = savedInstanceState.getInt(selectedPositionKey);
    }

    @Override
    public void saveState(Bundle outState) {
        outState.putInt("bundle.selected_date", selectedPosition);
        // Saves the scroll place, which can differ from the selected day, so the strip reopens
        // where the user left it.
        outState.putInt(selectedPositionKey, layoutManager.findFirstVisibleItemPosition());
    }

    @Override
    public boolean requiresLoadOnResume() {
        return false;
    }

    /**
     * Runs after each day finishes loading, or directly for a day already loaded, and reads the
     * loader's current date. Example: the selection is at position 3 and every day has slots. The
     * first call fills the list and loads position 4, and each later call loads the next day,
     * stopping after day 9 because daysWithSlots reaches 7.
     */
    @Override
    public void updateDisplay() {
        SlotDate date = slotLoader.getCurrentDate();
        // Only the selected day's slots are shown; prefetched days only update their status in the
        // strip.
        if (loadCount == 0) {
            slots.clear();
            slots.addAll(date.getSlots());
            slotAdapter.notifyDataSetChanged();
        }
        loadCount++;
        if (!date.getSlots().isEmpty()) {
            // The first day found with slots during auto-advance is scrolled into view.
            if (autoAdvancing && daysWithSlots == 0) {
                dateRecycler.smoothScrollToPosition(selectedPosition);
            }
            daysWithSlots++;
        }
        // selectDate on the next day resets both counters and keeps the chosen slot, so the search
        // goes on until a day that is not Unavailable turns up, or the strip ends and selectDate
        // just shows the list.
        if (date.getStatus() == SlotDate.SlotStatus.Unavailable && autoAdvancing) {
            selectDate(selectedPosition + 1, false);
        } else {
            autoAdvancing = false;
            slotList.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            // Loads the day after the last one handled, because selectedPosition + loadCount
            // points one past it after the increment above. This stops at 7 days with slots or at
            // 21 loads.
            if (daysWithSlots < 7 && loadCount < 21) {
                loadSlots(selectedPosition + loadCount, null);
            }
        }

        // Redraws the strip so newly loaded statuses appear.
        dateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Reads back the extras written by createIntent. These fields must be set before the base
        // onCreate, since setUpDates uses startDate and dayCount.
        providerIds = (HashMap)intent.getSerializableExtra("epic.mychart.android.library.scheduling.SlotsViewActivity.intent_extra_provider_ids");
        startDate = (Date)intent.getSerializableExtra("epic.mychart.android.library.scheduling.SlotsViewActivity.intent_extra_start_date");
        Date endDate = (Date)intent.getSerializableExtra("epic.mychart.android.library.scheduling.SlotsViewActivity.intent_extra_end_date");
        // Defaults to -1 when the extra is absent.
        reasonIndex = intent.getLongExtra("epic.mychart.android.library.scheduling.SlotsViewActivity.intent_extra_reason_index", -1);
        Provider p = intent.getParcelableExtra("epic.mychart.android.library.scheduling.SlotsViewActivity.intent_extra_provider");
        origin = (ScheduleStartActivity.Origin)intent.getSerializableExtra("epic.mychart.android.library.scheduling.SlotsViewActivity.EXTRA_ORIGIN");
        slotLoader = new SlotLoader(reasonIndex, null, false, providerIds);
        dayCount = DateUtil.getDaysBetween(startDate, endDate, 180);
        // The day count is computed a second time with Integer.MAX_VALUE as the third argument,
        // and anything above 180 marks the range as extended.
        if (DateUtil.getDaysBetween(startDate, endDate, Integer.MAX_VALUE) > 180) {
            isExtendedRange = true;
        }
        // The first load starts in auto-advance mode, so Unavailable days at the start are
        // skipped.
        autoAdvancing = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Ignores its argument; updateDisplay works from the loader's current date instead.
     */
    public void onDateLoaded(SlotDate data) {
        updateDisplay();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clamps a first visible position of -1, seen when nothing is laid out yet, to 0, because
        // updateMonthHeader indexes dates with it.
        updateMonthHeader(layoutManager.findFirstVisibleItemPosition() < 0 ? 0 : layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
    }

    /**
     * Does nothing when the first visible day is already in the strip's first month and year.
     * Example: if Apr 10–18 is visible, it scrolls to March; if Mar 28–Apr 5 is visible, it
     * scrolls to March, the earlier of the two months shown.
     */
    public void previousMonth(View view) {
        isScrollSyncEnabled = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dates.get(0).getDate());
        int startingMonth = calendar.get(Calendar.MONTH);
        int startingYear = calendar.get(Calendar.YEAR);
        // A visible position of -1 falls back to the first strip day.
        calendar.setTime(layoutManager.findFirstVisibleItemPosition() >= 0 ? dates.get(layoutManager.findFirstVisibleItemPosition()).getDate() : dates.get(0).getDate());
        int firstVisibleMonth = calendar.get(Calendar.MONTH);
        int firstVisibleYear = calendar.get(Calendar.YEAR);
        calendar.setTime(layoutManager.findLastVisibleItemPosition() >= 0 ? dates.get(layoutManager.findLastVisibleItemPosition()).getDate() : dates.get(0).getDate());
        int lastVisibleMonth = calendar.get(Calendar.MONTH);

        if (firstVisibleMonth != startingMonth || firstVisibleYear != startingYear) {
            int newMonth;
            if (firstVisibleMonth == lastVisibleMonth) {
                newMonth = firstVisibleMonth - 1;
            } else {
                newMonth = firstVisibleMonth;
            }
            scrollToDate(newMonth);
        }
        isScrollSyncEnabled = true;
    }

    /**
     * Uses completely visible positions. It moves to the month after the first fully visible day's
     * month unless that day is in the strip's last month or the last day is already fully visible.
     */
    public void nextMonth(View view) {
        isScrollSyncEnabled = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dates.get(dates.size() - 1).getDate());
        int endingMonth = calendar.get(Calendar.MONTH);
        calendar.setTime(layoutManager.findFirstCompletelyVisibleItemPosition() >= 0 ? dates.get(layoutManager.findFirstCompletelyVisibleItemPosition()).getDate() : dates.get(0).getDate());
        int firstVisibleMonth = calendar.get(Calendar.MONTH);
        if (firstVisibleMonth != endingMonth && layoutManager.findLastCompletelyVisibleItemPosition() != dates.size() - 1) {
            scrollToDate(firstVisibleMonth + 1);
        }
        isScrollSyncEnabled = true;
    }

    /**
     * Hides the previous button in the strip's first month and year. It hides the next button in
     * the last month or when the last day is visible. firstPositionInCurrentScreen must be a valid
     * index into dates.
     */
    public final void updateMonthHeader(int firstPositionInCurrentScreen, int lastPositionInCurrentScreen) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dates.get(0).getDate());
        int initialMonth = calendar.get(Calendar.MONTH);
        int initialYear = calendar.get(Calendar.YEAR);
        calendar.setTime(dates.get(dates.size() - 1).getDate());
        int finalMonth = calendar.get(Calendar.MONTH);
        calendar.setTime(dates.get(firstPositionInCurrentScreen).getDate());
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);

        TextView displayedMonth = findViewById(R.id.SlotsView_MonthText);
        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        if (theme != null) {
            displayedMonth.setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.TINT_COLOR));
        }

        // Enable or disable navigation buttons.
        if ((currentMonth == initialMonth && currentYear == initialYear)) {
            previousMonthButton.setVisibility(View.INVISIBLE);
            previousMonthButton.setEnabled(false);
        } else {
            previousMonthButton.setVisibility(View.VISIBLE);
            previousMonthButton.setEnabled(true);
        }
        if (currentMonth == finalMonth || lastPositionInCurrentScreen == dates.size() - 1) {
            nextMonthButton.setVisibility(View.INVISIBLE);
            nextMonthButton.setEnabled(false);
        } else {
            nextMonthButton.setVisibility(View.VISIBLE);
            nextMonthButton.setEnabled(true);
        }

        // The calendar still holds the first visible day at this point, so this is that day's
        // month name.
        String month = DateUtil.formatWithPattern(calendar.getTime(), "MMMM");

        // With no last visible position, only the first month is shown.
        if (lastPositionInCurrentScreen < 0) {
            displayedMonth.setText(month);
        } else {
            calendar.setTime(dates.get(lastPositionInCurrentScreen).getDate());
            // Example: a view from Mar 28 to Apr 5 shows "March/April". Because the view reaches
            // into a second month, previous is re-enabled even in the first month when the strip
            // is scrolled past its first day.
            if (currentMonth != calendar.get(Calendar.MONTH)) {
                month = month + "/" + DateUtil.formatWithPattern(calendar.getTime(), "MMMM");
                if (firstPositionInCurrentScreen > 0) {
                    previousMonthButton.setVisibility(View.VISIBLE);
                    previousMonthButton.setEnabled(true);
                }
            }
            displayedMonth.setText(month);
        }
    }

    /**
     * Selects the date at the given position in the date strip.
     * @param position The position, which could be negative, of the date to select.
     * @param forceSelect If true, loads the date even if it is already selected and keeps
     *                    the selected slot. If false, a change in date selection
     *                    de-selects the selected slot unless dates are being auto-advanced.
     */
    public final void selectDate(final int position, boolean forceSelect) {
        // Positions outside the strip, such as the one past the last day reached while
        // auto-advancing, only swap the loading view for the list.
        if (position >= 0 && position < dateAdapter.getItemCount()) {
            SlotDate newSelection = dateAdapter.getDate(position);

            //Detect a date has already been selected.
            if (selectedPosition == position && !forceSelect) {
                return;
            }

            if (!forceSelect && !autoAdvancing) { // Don't do this for a forced select.
                slotAdapter.setSelectedPosition(-1);
            }
            // Resetting the counters makes updateDisplay treat the next result as this selection's
            // first load.
            loadCount = 0;
            daysWithSlots = 0;
            selectedPosition = position;
            // The loader is reset before loadSlots points it at the new day.
            slotLoader.reset();
            dateAdapter.setSelectedPosition(position);

            if (dates.get(position) != null) {
                // Puts the day in the empty message, which the ListView shows in place of the list
                // when the day has no slots.
                String emptyText = getString(R.string.wp_slotsview_empty_with_date, DateUtil.formatDate(this, dates.get(position).getDate(), DateUtil.DateFormatType.DATE));
                ((TextView) emptyView).setText(emptyText);
            }


            // The list stays hidden until updateDisplay makes it visible again for this selection.
            slotList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);

            // newSelection came from dateAdapter at this same position, so loadSlots uses it
            // directly.
            loadSlots(position, newSelection);
            dateAdapter.notifyDataSetChanged();
        } else {
            slotList.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the slots for the date in the dateAdapter at the provided position or the slots
     * for the provided date slot, if one is provided.
     * @param position The position of the date to load.
     * @param newSelection The SlotDate to load.
     */
    public final void loadSlots(int position, SlotDate newSelection) {
        // An Unknown day is marked Loading and fetched, and the callback then runs updateDisplay.
        // A Loading day is left alone, because its fetch is already under way. Any other status
        // counts as loaded, so updateDisplay runs at once.
        if (position >= 0 && position < dateAdapter.getItemCount()) {
            SlotDate dateToLoad = newSelection == null ? dateAdapter.getDate(position) : newSelection;
            slotLoader.setCurrentDate(dateToLoad);
            if (dateToLoad.getStatus() == SlotDate.SlotStatus.Unknown) {
                // Marking the day first means a prefetch that reaches this same day skips it
                // instead of fetching twice.
                dateToLoad.setStatus(SlotDate.SlotStatus.Loading);
                slotLoader.load(this, new DateLoadCallback());
            } else if (dateToLoad.getStatus() != SlotDate.SlotStatus.Loading) {
                updateDisplay();
            }
        } else {
            // A prefetch past the last strip day ends here with the list shown.
            slotList.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public final void setUpDates() {
        // The dates are built only when empty, so restored days keep their loaded state. Example:
        // if dayCount is 3 and startDate is a Monday, this adds Monday, Tuesday and Wednesday.
        if (dates.isEmpty()) {
            for(int x = 0; x < dayCount; x++) {
                SlotDate newDate = new SlotDate(DateUtil.addDays(startDate, x));
                dates.add(newDate);
            }
        }
        // Created once and reused on every scroll to the end.
        final Snackbar snackbar = Snackbar.make(slotList, R.string.wp_more_scheduling_dates, Snackbar.LENGTH_SHORT);
        dateRecycler = findViewById(R.id.SlotsView_dateRecycle);
        dateRecycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        dateRecycler.setLayoutManager(layoutManager);
        dateAdapter = new DateStripAdapter(this, dates);
        dateRecycler.setAdapter(dateAdapter);

        dateRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //Notify the user if they've tried to scroll past the last element when the SlotsView is displaying an extended range.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isExtendedRange && isScrollSyncEnabled) {
                    // Shown when scrolling settles and the strip cannot move further right, that
                    // is, at its last day.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !dateRecycler.canScrollHorizontally(1)) {
                        snackbar.show();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The header is refreshed on every scroll step, including programmatic ones.
                updateMonthHeader(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition());
            }
        });

        dateRecycler.addOnItemTouchListener(new RecyclerItemTouchListener(this, dateRecycler, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap ends auto-advance. Because forceSelect is false, tapping the selected day
                // does nothing, and tapping another day clears the chosen slot.
                autoAdvancing = false;
                isScrollSyncEnabled = false;
                selectDate(position, false);
                isScrollSyncEnabled = true;
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onItemDoubleClick(View view, int position) {

            }
        }));

        //Scroll to saved position.
        if (pendingScrollPosition >= 0) {
            int savedPosition = pendingScrollPosition;
            // Reset before scrolling so the saved position is applied only once.
            pendingScrollPosition = -1;
            layoutManager.scrollToPositionWithOffset(savedPosition, 0);
        }
    }

    public final void setUpSlotList() {
        // Shares the slots list that updateDisplay fills.
        slotAdapter = new SlotListAdapter(this, slots);
        ListView slotListView = (ListView) slotList;
        slotListView.setAdapter(slotAdapter);
        slotListView.setVisibility(View.GONE);
        slotListView.setEmptyView(emptyView);
        slotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //Tag the slot as selected.
                slotAdapter.setSelectedPosition(position);

                //Go to slot review.
                Slot chosenSlot = slotAdapter.getItem(position);
                Intent slotActivity = SlotReviewActivity.createIntent(SlotsViewActivity.this, chosenSlot, reasonIndex, providerIds, origin);
                // Forwards this activity's result target to SlotReviewActivity, so the activity
                // that started this one receives its result.
                slotActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                SlotsViewActivity.this.startActivity(slotActivity);
            }
        });
        // View nested scrolling methods exist from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {
            slotList.setNestedScrollingEnabled(true);
            slotList.startNestedScroll(View.SCROLL_AXIS_NONE);
        }
    }

    /**
     * Passes loader results to onDateLoaded, casting the data to SlotDate.
     */
    public class DateLoadCallback implements DateLoadListener {
        @Override
        public void onLoaded(Object data) {
            SlotsViewActivity.this.onDateLoaded((SlotDate)data);
        }
    }

    /**
     * First snaps the first fully visible day to the left edge. When the target is at or after
     * that day, the strip scrolls by the day count times the first child's width: for example,
     * from 10 to 31 with 100-pixel days it shifts 2100 pixels. Either way the target day is
     * selected, which loads its slots.
     */
    public final void scrollToDate(final Integer month) {
        int newSelected = dateAdapter.getPositionForMonth(month);
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        layoutManager.scrollToPositionWithOffset(position, 0);
        if (position <= newSelected) {
            int shift = (newSelected - position) * dateRecycler.getChildAt(0).getWidth();
            dateRecycler.smoothScrollBy(shift, 0);
            selectDate(newSelected, false);
        } else {
            dateRecycler.smoothScrollToPosition(newSelected);
            selectDate(newSelected, false);
        }
    }
}

/*
 * A flowsheet row's detail: its graph and readings over the period chosen (day, week, month or
 * year up to the selected date), reloaded from the portal (trackmyhealth/readings) each time it
 * shows; tapping a reading opens it for editing (or viewing, for a read-only row).
 */
package epic.mychart.android.library.trackmyhealth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.DayWeekMonthYear;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.fragments.DatePickerFragment;
import epic.mychart.android.library.graphics.GraphView;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.TaskCallback;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Works on one row of the flowsheet passed in its arguments. onResume asks for the flowsheet's
 * readings and setReadings hands them to the rows. show() then filters the row's readings to the
 * period and fills the graph and the list.
 */
public class FlowsheetRowDetailFragment extends Fragment {
    private static final String ARG_FLOWSHEET = "FlowsheetRowDetailFragment#flowsheet";
    private static final String ARG_ROW_ID = "FlowsheetRowDetailFragment#rowid";

    public Flowsheet flowsheet;
    public FlowsheetRowWithReadings row;
    /**
     * Starts from the tab position DateRangeTabs reports when the fragment is created.
     */
    public DayWeekMonthYear period = DayWeekMonthYear.get(DateRangeTabs.getSelectedPosition(false), false);
    /**
     * The day whose end closes the shown period; it starts as the moment the fragment is created.
     */
    public Date selectedDate = new Date();
    /**
     * Holds the readings in the list's order, newest first, so a list position indexes straight
     * into it.
     */
    public final List<FlowsheetReading> shownReadings = new ArrayList<>();
    public GraphView graphView;
    public ListView readingList;
    public Button dateButton;

    /**
     * The flowsheet and row id go in the arguments Bundle, so a re-created fragment finds them
     * again in onCreateView.
     */
    public static FlowsheetRowDetailFragment newInstance(Flowsheet flowsheet, String rowId) {
        FlowsheetRowDetailFragment fragment = new FlowsheetRowDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FLOWSHEET, flowsheet);
        args.putString(ARG_ROW_ID, rowId);
        fragment.setArguments(args);
        return fragment;
    }

    /** Gives each row of the flowsheet its readings, oldest first. */
    public static void setReadings(Flowsheet flowsheet, List<FlowsheetReading> readings) {
        // Sorts a copy, leaving the caller's list as it was. Collections.sort is stable, so
        // readings with equal dates keep their input order. Readings whose row id matches no row's
        // key are dropped, and a row with none ends up empty.
        List<FlowsheetReading> sorted = new ArrayList<>(readings);
        Collections.sort(sorted, (a, b) -> a.getReadingDate().compareTo(b.getReadingDate()));
        for (FlowsheetRowWithReadings row : flowsheet.getRows()) {
            row.clearReadings();
            for (FlowsheetReading reading : sorted) {
                if (row.getKey().equals(reading.getRowId())) {
                    row.addReading(reading);
                }
            }
        }
    }

    /** The readings taken in the period that ends with the day of end (after its start, up to the day's end). */
    public static List<FlowsheetReading> readingsInPeriod(List<FlowsheetReading> readings, DayWeekMonthYear period, Date end) {
        // Example for a week period: an end on day D at 14:30 gives last as midnight starting D+1
        // and first one week earlier. A reading at that first midnight counts; one at last does
        // not.
        Calendar last = Calendar.getInstance();
        last.setTime(end);
        last.set(Calendar.HOUR_OF_DAY, 0);
        last.set(Calendar.MINUTE, 0);
        last.set(Calendar.SECOND, 0);
        last.set(Calendar.MILLISECOND, 0);
        // Moving to the next midnight takes in every reading on the end day.
        last.add(Calendar.DAY_OF_YEAR, 1);
        // Cloned so that moving first back does not move last.
        Calendar first = (Calendar) last.clone();
        first.add(period.getCalendarField(), -1);
        List<FlowsheetReading> inPeriod = new ArrayList<>();
        for (FlowsheetReading reading : readings) {
            Date date = reading.getReadingDate();
            // Keeps the input order, so sorted readings come out sorted.
            if (!date.before(first.getTime()) && date.before(last.getTime())) {
                inPeriod.add(reading);
            }
        }
        return inPeriod;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flowsheet = requireArguments().getParcelable(ARG_FLOWSHEET);
        // Looks the row up by its key in a map built from the flowsheet's rows.
        row = AppContextUtil.mapRowsById(flowsheet.getRows()).get(requireArguments().getString(ARG_ROW_ID));
        View view = inflater.inflate(R.layout.wp_flowsheet_row_detail, container, false);
        graphView = view.findViewById(R.id.wp_flowsheet_row_graph);
        readingList = view.findViewById(R.id.wp_flowsheet_row_readings);
        dateButton = view.findViewById(R.id.wp_flowsheet_date);
        // This fragment changes selectedDate only in setSelectedDate, and redraws for it only when
        // onDatePickerClosed or setPeriod runs.
        dateButton.setOnClickListener(v -> DatePickerFragment.newInstance(selectedDate).show(getParentFragmentManager(), null));
        readingList.setOnItemClickListener((parent, item, position, id) -> {
            // The position matches shownReadings because show() reversed it into the list's
            // newest-first order before building the adapter.
            FlowsheetReading reading = shownReadings.get(position);
            HashMap<String, FlowsheetReading> rowIdReadingMap = new HashMap<>();
            // The map pairs only this row's key with the tapped reading, and the row's read-only
            // flag goes along.
            rowIdReadingMap.put(row.getKey(), reading);
            startActivity(AddFlowsheetReadingsActivity.createIntent(requireContext(), flowsheet, reading.getReadingDate(), rowIdReadingMap, row.isReadOnly()));
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        new CustomAsyncTask<GetReadingsResponse>(getActivity(), new TaskCallback<GetReadingsResponse>() {
            @Override
            public void onSuccess(GetReadingsResponse response) {
                // The reply can arrive after the fragment is detached, and isAdded then stops
                // show() from calling requireContext, which would throw. A failed request, or a
                // reply whose success flag is false, leaves the shown readings as they were.
                if (isAdded() && response.getSuccess()) {
                    setReadings(flowsheet, response.getReadings());
                    show();
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        }).sendRequest("trackmyhealth/readings", new String[]{flowsheet.getId()}, GetReadingsResponse.class, "GetReadingsResponse");
        // Runs at once with the readings the rows already hold, before the request answers, and
        // again on success.
        show();
    }

    /** The row's readings in the period, newest first in the list and oldest first in the graph. */
    public final void show() {
        dateButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(selectedDate));
        shownReadings.clear();
        // Row readings are oldest first after setReadings, and readingsInPeriod keeps that order,
        // so the graph gets its values oldest first.
        shownReadings.addAll(readingsInPeriod(row.getReadings(), period, selectedDate));
        List<Double> values = new ArrayList<>();
        for (FlowsheetReading reading : shownReadings) {
            values.add(reading.getNumericValue());
        }
        graphView.setValues(values);
        // Reversed only after the graph has its values, so the list and shownReadings run newest
        // first.
        Collections.reverse(shownReadings);
        List<String> lines = new ArrayList<>();
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        for (FlowsheetReading reading : shownReadings) {
            lines.add(format.format(reading.getReadingDate()) + "  " + reading.getFormattedValue(false, row.getPrecision()));
        }
        // A new adapter each time, so click positions stay tied to this call's shownReadings.
        readingList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, lines));
    }

    public void setPeriod(DayWeekMonthYear period) {
        // Unlike setSelectedDate, this redraws at once.
        this.period = period;
        show();
    }

    public void setSelectedDate(Date date) {
        selectedDate = date;
    }

    /** The picker closed: show the period up to the date now selected. */
    public void onDatePickerClosed() {
        show();
    }
}

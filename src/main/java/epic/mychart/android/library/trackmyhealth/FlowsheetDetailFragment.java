/*
 * A flowsheet's detail: its rows (trackmyhealth/flowsheetinfo) with each row's latest reading in the
 * period shown (trackmyhealth/readings), reloaded each time it shows; a row opens its detail, the
 * add button the readings entry, the date button a picker for the period's last day, and (where
 * the portal allows the fitness platform) the connections button the fitness connections.
 */
package epic.mychart.android.library.trackmyhealth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.DayWeekMonthYear;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.fragments.DatePickerFragment;
import epic.mychart.android.library.googlefit.GoogleFitInfo;
import epic.mychart.android.library.googlefit.GoogleFitLinksActivity;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.TaskCallback;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The owning screen drives this fragment through setPeriod, setSelectedDate and hideDatePicker.
 * Each onResume loads the rows first and then the readings, so the readings are matched against
 * the rows just fetched.
 */
public class FlowsheetDetailFragment extends Fragment {
    private static final String ARG_FLOWSHEET = "FlowsheetDetailFragment#flowsheet";
    private static final String ARG_GOOGLE_FIT_INFO = "FlowsheetDetailFragment#googlefitinfo";
    private static final String TAG_DATE_PICKER = "FlowsheetDetailFragment#datepicker";

    /**
     * Read from the arguments in onCreateView; on each reload its row list is cleared and refilled
     * in place.
     */
    public Flowsheet flowsheet;
    /**
     * Starts at the tab position DateRangeTabs last stored, read unmirrored, so a newly opened
     * detail uses the period chosen last.
     */
    public DayWeekMonthYear period = DayWeekMonthYear.get(DateRangeTabs.getSelectedPosition(false), false);
    /**
     * The last day of the period shown. It defaults to now and changes through setSelectedDate.
     */
    public Date selectedDate = new Date();
    public ListView rowList;
    public Button dateButton;
    public TextView messageView;

    public static FlowsheetDetailFragment newInstance(Flowsheet flowsheet, GoogleFitInfo googleFitInfo,
                                                      HashMap<Integer, String> aggregationTypesStringMap,
                                                      HashMap<Integer, Integer> aggregationTypeResourceIds,
                                                      HashMap<Integer, String> chartNames, boolean shouldGetSleepValues) {
        FlowsheetDetailFragment fragment = new FlowsheetDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FLOWSHEET, flowsheet);
        args.putParcelable(ARG_GOOGLE_FIT_INFO, googleFitInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again from the arguments each time the view is created, so a recreated view starts
        // from the parcelled copy and not from rows loaded earlier.
        flowsheet = requireArguments().getParcelable(ARG_FLOWSHEET);
        View view = inflater.inflate(R.layout.wp_flowsheet_detail, container, false);
        rowList = view.findViewById(R.id.wp_flowsheet_rows);
        dateButton = view.findViewById(R.id.wp_flowsheet_date);
        messageView = view.findViewById(R.id.wp_flowsheet_message);
        // The tapped position indexes flowsheet.getRows() directly. This works because show()
        // builds one line per row, in the same order.
        rowList.setOnItemClickListener((parent, item, position, id) -> startActivity(
                FlowsheetRowDetailActivity.createIntent(requireContext(), flowsheet, flowsheet.getRows().get(position).getKey())));
        view.findViewById(R.id.wp_flowsheet_add).setOnClickListener(v ->
                startActivity(AddFlowsheetReadingsActivity.createIntent(requireContext(), flowsheet)));
        GoogleFitInfo googleFitInfo = requireArguments().getParcelable(ARG_GOOGLE_FIT_INFO);
        View connections = view.findViewById(R.id.wp_flowsheet_connections);
        // The button shows only when fitness info was passed and allows external account linking;
        // null info hides it.
        connections.setVisibility(googleFitInfo != null && googleFitInfo.isAllowExternalAccountLinking() ? View.VISIBLE : View.GONE);
        connections.setOnClickListener(v -> openConnections(googleFitInfo));
        // The picker is shown under TAG_DATE_PICKER so that hideDatePicker can find it again.
        dateButton.setOnClickListener(v ->
                DatePickerFragment.newInstance(selectedDate).show(getParentFragmentManager(), TAG_DATE_PICKER));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a successful answer that arrives while the fragment is still attached replaces the
        // rows and starts loadReadings.
        new CustomAsyncTask<GetFlowsheetInfoResponse>(getActivity(), new Loaded<GetFlowsheetInfoResponse>() {
            @Override
            public void onSuccess(GetFlowsheetInfoResponse response) {
                if (isAdded() && response.getSuccess()) {
                    // The list is cleared and refilled rather than replaced, because Flowsheet
                    // keeps its rows in a final list.
                    flowsheet.getRows().clear();
                    flowsheet.getRows().addAll(response.getFlowsheet().getRows());
                    loadReadings();
                }
            }
        }).sendRequest("trackmyhealth/flowsheetinfo", new String[]{flowsheet.getId()}, GetFlowsheetInfoResponse.class, "GetFlowsheetInfoResponse");
    }

    private void loadReadings() {
        new CustomAsyncTask<GetReadingsResponse>(getActivity(), new Loaded<GetReadingsResponse>() {
            @Override
            public void onSuccess(GetReadingsResponse response) {
                if (isAdded() && response.getSuccess()) {
                    // The readings are handed to FlowsheetRowDetailFragment.setReadings together
                    // with this flowsheet before show() reads each row's readings.
                    FlowsheetRowDetailFragment.setReadings(flowsheet, response.getReadings());
                    show();
                }
            }
        }).sendRequest("trackmyhealth/readings", new String[]{flowsheet.getId()}, GetReadingsResponse.class, "GetReadingsResponse");
    }

    /** Each row with its latest reading in the period, or a dash. */
    public final void show() {
        // For each row, show() writes its name, the last reading in the period (full number format
        // with the row's precision) and its unit. A row with no reading in the period shows "-",
        // and a null unit label becomes "".
        dateButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(selectedDate));
        List<String> lines = new ArrayList<>();
        for (FlowsheetRowWithReadings row : flowsheet.getRows()) {
            List<FlowsheetReading> readings = FlowsheetRowDetailFragment.readingsInPeriod(row.getReadings(), period, selectedDate);
            lines.add(getString(R.string.wp_trackmyhealth_row_line, row.getDisplayName(),
                    readings.isEmpty() ? "-" : readings.get(readings.size() - 1).getFormattedValue(false, row.getPrecision()),
                    row.getUnitLabel() == null ? "" : row.getUnitLabel()));
        }
        // A new adapter is built on every call, so list positions stay aligned with
        // flowsheet.getRows() for the click listener.
        rowList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, lines));
    }

    /** The fitness connections, with the names and decimals of this flowsheet's rows. */
    private void openConnections(GoogleFitInfo googleFitInfo) {
        // Both maps are keyed by each row's data type, so when two rows share a data type, only
        // the later row's name and precision are kept.
        HashMap<Integer, String> rowNames = new HashMap<>();
        HashMap<Integer, Integer> decimals = new HashMap<>();
        for (FlowsheetRowWithReadings row : flowsheet.getRows()) {
            rowNames.put(row.getRow().getDataType(), row.getDisplayName());
            decimals.put(row.getRow().getDataType(), row.getPrecision());
        }
        startActivity(GoogleFitLinksActivity.createIntent(requireContext(), googleFitInfo, rowNames, decimals, null, false));
    }

    /**
     * Redraws at once from the readings already loaded, without a new request. The view must
     * already exist, because show() writes to dateButton and rowList.
     */
    public void setPeriod(DayWeekMonthYear period) {
        this.period = period;
        show();
    }

    /**
     * Like setPeriod, this redraws from the loaded readings, and needs the view to be created.
     */
    public void setSelectedDate(Date date) {
        selectedDate = date;
        show();
    }

    public void hideDatePicker() {
        // Looks the picker up by the tag used to show it; if no picker is showing, nothing
        // happens.
        DialogFragment picker = (DialogFragment) getParentFragmentManager().findFragmentByTag(TAG_DATE_PICKER);
        if (picker != null) {
            picker.dismiss();
        }
    }

    /** A load whose failure shows the load-failed message. */
    private abstract class Loaded<T> implements TaskCallback<T> {
        /**
         * Shared failure handling for both loads, so each subclass only supplies onSuccess. The
         * isAdded check skips the message once the fragment has left its activity.
         */
        @Override
        public void onFailure(ErrorInfo errorInfo) {
            if (isAdded()) {
                messageView.setText(R.string.wp_trackmyhealth_load_failed);
            }
        }
    }
}

/*
 * The readings entry of a flowsheet: the date and time they were taken and a field for each row
 * that can be entered (filled with the readings being edited). A value may be typed with a unit
 * ("154 lb"); FlowsheetDataType converts it to the row's own unit. Saving posts the readings to
 * the portal (trackmyhealth/addreadings), which adds new ones and replaces those edited.
 */
package epic.mychart.android.library.trackmyhealth;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import epic.mychart.android.library.R;
import epic.mychart.android.library.alerts.AlertHelper;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.fragments.DatePickerFragment;
import epic.mychart.android.library.fragments.TimePickerFragment;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.SoapRequestBuilder;
import epic.mychart.android.library.utilities.TaskCallback;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * entryRows, fields and initialTexts are parallel lists that showFields keeps in step. The i-th
 * field edits the i-th row and started out with the i-th text, and save and hasUnsavedChanges walk
 * the lists by that index.
 */
public class FlowsheetReadingsFragment extends Fragment {
    private static final String ARG_FLOWSHEET = "FlowsheetReadingsFragment#flowsheet";
    private static final String ARG_DATE = "FlowsheetReadingsFragment#date";
    private static final String ARG_READINGS = "FlowsheetReadingsFragment#readings";
    private static final String ARG_READ_ONLY = "FlowsheetReadingsFragment#readonly";
    private static final String ARG_RECORD_ID = "FlowsheetReadingsFragment#recordid";
    /** A number, then optionally its unit. */
    private static final Pattern VALUE_WITH_UNIT = Pattern.compile("\\s*(-?[0-9]+(?:\\.[0-9]+)?)\\s*(.*?)\\s*");

    /** The activity holding the entry. */
    public interface FragmentHost {
        /**
         * The save button calls onSaveRequested when the entry is editable and onDoneClicked when
         * it is read-only. save() calls onReadingsSaved after a successful post while the fragment
         * is still attached.
         */
        void onSaveRequested();

        void onReadingsSaved();

        void onDoneClicked();
    }

    public Flowsheet flowsheet;
    /**
     * The readings being edited, keyed by row key. It is null for a new entry, which makes
     * showFields offer every row that is not read-only.
     */
    public HashMap<String, FlowsheetReading> rowIdReadingMap;
    /**
     * When true, the fields are disabled and the save button becomes Done.
     */
    public boolean readOnly;
    /**
     * The date and time sent as the readings' Instant. setDate changes only the day, and setTime
     * only the hour and minute.
     */
    public final Calendar date = Calendar.getInstance();
    public final List<FlowsheetRowWithReadings> entryRows = new ArrayList<>();
    public final List<EditText> fields = new ArrayList<>();
    public final List<String> initialTexts = new ArrayList<>();
    public LinearLayout fieldContainer;
    public Button dateButton;
    public Button timeButton;
    public Button saveButton;
    /**
     * Mirrors whether the save button is disabled while a post is running.
     */
    public boolean loading;

    public static FlowsheetReadingsFragment newInstance(Flowsheet flowsheet) {
        return create(flowsheet, null, null, false, null);
    }

    public static FlowsheetReadingsFragment newInstance(Flowsheet flowsheet, Date date, HashMap<String, FlowsheetReading> rowIdReadingMap, boolean readOnly) {
        return create(flowsheet, date, rowIdReadingMap, readOnly, null);
    }

    /** The entry of the flowsheet a link names by its id (loaded from the portal). */
    public static FlowsheetReadingsFragment newInstanceForRecord(String recordId) {
        // With no flowsheet in the arguments, onCreateView first loads the flowsheet by this id
        // and only then builds the fields.
        return create(null, null, null, false, recordId);
    }

    private static FlowsheetReadingsFragment create(Flowsheet flowsheet, Date date, HashMap<String, FlowsheetReading> readings, boolean readOnly, String recordId) {
        FlowsheetReadingsFragment fragment = new FlowsheetReadingsFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_FLOWSHEET, flowsheet);
        // ARG_DATE is omitted when date is null, so onCreateView falls back to the current time.
        if (date != null) {
            args.putLong(ARG_DATE, date.getTime());
        }
        args.putSerializable(ARG_READINGS, readings);
        args.putBoolean(ARG_READ_ONLY, readOnly);
        args.putString(ARG_RECORD_ID, recordId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        flowsheet = args.getParcelable(ARG_FLOWSHEET);
        // The cast is unchecked; the result is null when no map was passed.
        rowIdReadingMap = (HashMap<String, FlowsheetReading>) args.getSerializable(ARG_READINGS);
        readOnly = args.getBoolean(ARG_READ_ONLY);
        date.setTimeInMillis(args.getLong(ARG_DATE, System.currentTimeMillis()));
        View view = inflater.inflate(R.layout.wp_flowsheet_readings, container, false);
        fieldContainer = view.findViewById(R.id.wp_flowsheet_fields);
        dateButton = view.findViewById(R.id.wp_flowsheet_date);
        timeButton = view.findViewById(R.id.wp_flowsheet_time);
        saveButton = view.findViewById(R.id.wp_flowsheet_save);
        dateButton.setOnClickListener(v -> DatePickerFragment.newInstance(date.getTime()).show(getParentFragmentManager(), null));
        timeButton.setOnClickListener(v -> TimePickerFragment.newInstance(date.getTime()).show(getParentFragmentManager(), null));
        saveButton.setText(readOnly ? R.string.wp_generic_button_title_done : R.string.wp_flowsheet_save);
        saveButton.setOnClickListener(v -> {
            if (readOnly) {
                ((FragmentHost) requireActivity()).onDoneClicked();
            } else {
                ((FragmentHost) requireActivity()).onSaveRequested();
            }
        });
        // Until the record's flowsheet has loaded, no fields exist and the parallel lists stay
        // empty.
        if (flowsheet != null) {
            showFields();
        } else {
            new CustomAsyncTask<GetFlowsheetInfoResponse>(getActivity(), new TaskCallback<GetFlowsheetInfoResponse>() {
                @Override
                public void onSuccess(GetFlowsheetInfoResponse response) {
                    if (isAdded() && response.getSuccess()) {
                        flowsheet = response.getFlowsheet();
                        showFields();
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (isAdded()) {
                        AlertHelper.showAlert(requireContext(), R.string.wp_trackmyhealth_load_failed);
                    }
                }
            }).sendRequest("trackmyhealth/flowsheetinfo", new String[]{args.getString(ARG_RECORD_ID)}, GetFlowsheetInfoResponse.class, "GetFlowsheetInfoResponse");
        }
        return view;
    }

    /** A field for each row to enter: the rows being edited, else every row that is not read-only. */
    private void showFields() {
        // The three parallel lists are cleared together so their indexes stay aligned.
        entryRows.clear();
        fields.clear();
        initialTexts.clear();
        showDate();
        for (FlowsheetRowWithReadings row : flowsheet.getRows()) {
            // Example: when editing with a map that holds only row A, A is the only field, even if
            // A is read-only. With no map, every row except the read-only ones gets an empty
            // field.
            FlowsheetReading reading = rowIdReadingMap == null ? null : rowIdReadingMap.get(row.getKey());
            if (rowIdReadingMap != null ? reading == null : row.isReadOnly()) {
                continue;
            }
            EditText field = new EditText(requireContext());
            field.setInputType(InputType.TYPE_CLASS_TEXT);
            field.setHint(row.getUnitLabel() == null ? row.getDisplayName()
                    : getString(R.string.wp_flowsheet_row_detail_title_with_unit, row.getDisplayName(), row.getUnitLabel()));
            // Prefilled with the abbreviated value, so the text may be rounded, for example 70.456
            // shown with precision 1.
            field.setText(reading == null ? "" : reading.getFormattedValue(true, row.getPrecision()));
            field.setEnabled(!readOnly);
            entryRows.add(row);
            fields.add(field);
            // Recorded after setText, so hasUnsavedChanges compares against exactly the text that
            // was shown.
            initialTexts.add(field.getText().toString());
            fieldContainer.addView(field);
        }
    }

    private void showDate() {
        dateButton.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date.getTime()));
        timeButton.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(date.getTime()));
    }

    public void setDate(Date day) {
        Calendar picked = Calendar.getInstance();
        picked.setTime(day);
        // Only year, month and day are copied, so the hour and minute already chosen stay the
        // same.
        date.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        showDate();
    }

    public void setTime(int hourOfDay, int minute) {
        date.set(Calendar.HOUR_OF_DAY, hourOfDay);
        date.set(Calendar.MINUTE, minute);
        showDate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        saveButton.setEnabled(!loading);
    }

    public boolean hasUnsavedChanges() {
        // Any field whose text differs from its starting text counts as a change, including an
        // edit that only adds spaces.
        for (int i = 0; i < fields.size(); i++) {
            if (!fields.get(i).getText().toString().equals(initialTexts.get(i))) {
                return true;
            }
        }
        return false;
    }

    /** The value to store for the row: a number typed with a unit is converted to the row's unit. */
    public static String toRowValue(FlowsheetRowWithReadings row, String text) {
        // Example: for a row in "kg", "154 lb" matches with unit "lb", which differs, so 154 and
        // "lb" go to the data type's googleFitToCache. "70 KG" keeps 70 because the unit check
        // ignores case, and "70" returns "70.0" through String.valueOf. Text that does not match,
        // such as "trace" or ".5", is sent trimmed.
        Matcher matcher = VALUE_WITH_UNIT.matcher(text);
        if (!matcher.matches()) {
            return text.trim();
        }
        double value = Double.parseDouble(matcher.group(1));
        String unit = matcher.group(2);
        // When the row has no unit label, equalsIgnoreCase(null) is false, so any typed unit goes
        // to conversion.
        if (!unit.isEmpty() && !unit.equalsIgnoreCase(row.getUnitLabel())) {
            value = FlowsheetDataType.toDataType(row.getRow().getDataType()).googleFitToCache(value, unit);
        }
        return String.valueOf(value);
    }

    /** Posts the filled-in readings; the host hears when they are saved. */
    public void save() {
        // The request body holds the flowsheet id, then Instant from date, then one
        // FlowsheetReading element for each non-blank field.
        SoapRequestBuilder request = new SoapRequestBuilder(CustomAsyncTask.Namespace.MyChart_2019_Service);
        request.startDocument();
        request.startElement("AddReadingsRequest");
        request.addElement("FlowsheetID", flowsheet.getId());
        request.addElement("Instant", DateUtil.formatDate(getContext(), date.getTime(), DateUtil.DateFormatType.ISO_8601));
        request.startElement("Readings");
        for (int i = 0; i < fields.size(); i++) {
            String text = fields.get(i).getText().toString();
            // A field left blank sends nothing for its row.
            if (text.trim().isEmpty()) {
                continue;
            }
            FlowsheetRowWithReadings row = entryRows.get(i);
            FlowsheetReading edited = rowIdReadingMap == null ? null : rowIdReadingMap.get(row.getKey());
            request.startElement("FlowsheetReading");
            // An empty ID marks a new reading; an edited reading carries its id from the server.
            request.addElement("ID", edited == null ? "" : edited.getId());
            request.addElement("RowID", row.getKey());
            // An unchanged field keeps the reading's own value, not the rounded text it shows.
            request.addElement("Value", edited != null && text.equals(initialTexts.get(i)) ? edited.getValueString() : toRowValue(row, text));
            request.endElement("FlowsheetReading");
        }
        request.endElement("Readings");
        request.endElement("AddReadingsRequest");
        request.endDocument();
        // The save button stays disabled from here until either callback calls setLoading(false).
        setLoading(true);
        CustomAsyncTask<String> task = new CustomAsyncTask<>(getActivity(), new TaskCallback<String>() {
            @Override
            public void onSuccess(String answer) {
                setLoading(false);
                if (isAdded()) {
                    ((FragmentHost) requireActivity()).onReadingsSaved();
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                setLoading(false);
                if (isAdded()) {
                    AlertHelper.showAlert(requireContext(), null, errorInfo.getMessage());
                }
            }
        });
        // The namespace is set on the task to match the one the request body was built with.
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2019_Service);
        task.postRequest("trackmyhealth/addreadings", request.toString());
    }

    public void saveAndClose() {
        save();
    }
}

/*
 * Track my health's list: the patient's flowsheets, read from the portal
 * (trackmyhealth/flowsheets), and what the portal allows from the fitness platform (googlefit/info);
 * tapping one tells the activity (a FlowsheetListener) to show it.
 */
package epic.mychart.android.library.trackmyhealth;

import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.googlefit.GoogleFitInfo;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.TaskCallback;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The flowsheet list is filled from raw XML in show(). The fitness info arrives on a separate
 * request and may still be null when a row is tapped.
 */
public class FlowsheetListFragment extends Fragment {
    public interface FlowsheetListener {
        /**
         * This list passes null for all three maps and false for the sleep flag; only the
         * flowsheet and the fitness info carry data from here.
         */
        void onFlowsheetSelected(Flowsheet flowsheet, GoogleFitInfo googleFitInfo, HashMap<Integer, String> aggregationTypesStringMap,
                                 HashMap<Integer, Integer> aggregationTypeResourceIds, HashMap<Integer, String> chartNames,
                                 boolean shouldGetSleepValues);
    }

    /**
     * Indexed by list position, because show() builds the adapter from this list in order.
     */
    public final List<Flowsheet> flowsheets = new ArrayList<>();
    /**
     * Null until googlefit/info answers; a failed request leaves it null.
     */
    public GoogleFitInfo googleFitInfo;
    public ListView listView;
    public TextView messageView;

    public static FlowsheetListFragment newInstance() {
        return new FlowsheetListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wp_flowsheet_list, container, false);
        listView = view.findViewById(R.id.wp_flowsheet_list);
        messageView = view.findViewById(R.id.wp_flowsheet_message);
        // The hosting activity must implement FlowsheetListener, or this cast throws on the first
        // tap.
        listView.setOnItemClickListener((parent, item, position, id) ->
                ((FlowsheetListener) requireActivity()).onFlowsheetSelected(flowsheets.get(position), googleFitInfo, null, null, null, false));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The request has no parameters and no response class, and the callback receives the
        // answer as a String that show() parses itself.
        new CustomAsyncTask<String>(getActivity(), new TaskCallback<String>() {
            @Override
            public void onSuccess(String answer) {
                if (isAdded()) {
                    show(answer);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (isAdded()) {
                    messageView.setText(R.string.wp_trackmyhealth_load_failed);
                }
            }
        }).sendRequest("trackmyhealth/flowsheets", null, null, null);
        // This task is built without an activity and has an empty failure handler, so a failed
        // fitness request shows nothing to the user.
        new CustomAsyncTask<GoogleFitInfo>(new TaskCallback<GoogleFitInfo>() {
            @Override
            public void onSuccess(GoogleFitInfo info) {
                googleFitInfo = info;
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        }).sendRequest("googlefit/info", null, GoogleFitInfo.class, "GoogleFitInfo");
    }

    private void show(String answer) {
        // Cleared first so that a repeated answer does not duplicate the list.
        flowsheets.clear();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(answer));
            // Walks the whole document and appends the Flowsheet items of every Flowsheets element
            // it finds.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && JsonParser.getTagName(parser).equals("Flowsheets")) {
                    flowsheets.addAll(JsonParser.parseList(parser, "Flowsheet", "Flowsheets", Flowsheet.class).getItems());
                }
            }
        } catch (Exception e) {
            // Any exception while parsing shows the load-failed message and returns before the
            // adapter is set.
            messageView.setText(R.string.wp_trackmyhealth_load_failed);
            return;
        }
        List<String> names = new ArrayList<>();
        for (Flowsheet flowsheet : flowsheets) {
            names.add(flowsheet.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        // An empty result shows the no-flowsheets message; otherwise the message text is cleared.
        messageView.setText(flowsheets.isEmpty() ? getString(R.string.wp_trackmyhealth_no_flowsheets) : "");
    }
}

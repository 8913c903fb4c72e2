/*
 * The fitness connections screen: the rows the portal allows to come from the fitness platform,
 * each with a box to sync it, and the link. Connecting signs in to the fitness platform (a
 * refresh token for this device), links the device at the portal (googlefit/link) and schedules
 * the sync job; disconnecting unlinks it. While linked, changed boxes are saved by rescheduling.
 */
package epic.mychart.android.library.googlefit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import epic.mychart.android.library.R;
import epic.mychart.android.library.alerts.AlertHelper;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.utilities.AccountUtil;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.SoapRequestBuilder;
import epic.mychart.android.library.utilities.TaskCallback;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Screen state lives in two places: the check boxes and the pending job's extras. enabledRows and
 * saveChanges read the job, while the status text and the button follow
 * GoogleFitUnlinker.isLinked.
 */
public class GoogleFitLinksFragment extends Fragment {
    private static final String ARG_INFO = "GoogleFitLinksFragment#info";
    private static final String ARG_ROW_NAMES = "GoogleFitLinksFragment#rownames";
    private static final String ARG_DECIMALS = "GoogleFitLinksFragment#decimals";
    private static final String ARG_WEIGHT_UNITS = "GoogleFitLinksFragment#weightunits";
    private static final String ARG_TRY_SIGN_IN = "GoogleFitLinksFragment#trysignin";

    public GoogleFitInfo fitInfo;
    public HashMap<Integer, Integer> decimals;
    public HashMap<Integer, String> weightUnits;
    public final List<CheckBox> rowBoxes = new ArrayList<>();
    public TextView statusView;
    public Button linkButton;
    public GoogleFitUnlinker unlinker;
    /**
     * schedule uses this context rather than requireContext, which throws once the fragment is
     * detached. The link answer's onSuccess calls schedule without checking isAdded.
     */
    private Context appContext;

    /**
     * The maps travel as Serializable arguments, so they survive the fragment being recreated;
     * onCreateView reads them back.
     */
    public static GoogleFitLinksFragment newInstance(GoogleFitInfo fitInfo, HashMap<Integer, String> rowNames, HashMap<Integer, Integer> decimals,
                                                     HashMap<Integer, String> weightUnits, boolean trySignIn) {
        GoogleFitLinksFragment fragment = new GoogleFitLinksFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_INFO, fitInfo);
        args.putSerializable(ARG_ROW_NAMES, rowNames);
        args.putSerializable(ARG_DECIMALS, decimals);
        args.putSerializable(ARG_WEIGHT_UNITS, weightUnits);
        args.putBoolean(ARG_TRY_SIGN_IN, trySignIn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        fitInfo = args.getParcelable(ARG_INFO);
        HashMap<Integer, String> rowNames = (HashMap<Integer, String>) args.getSerializable(ARG_ROW_NAMES);
        decimals = (HashMap<Integer, Integer>) args.getSerializable(ARG_DECIMALS);
        weightUnits = (HashMap<Integer, String>) args.getSerializable(ARG_WEIGHT_UNITS);
        unlinker = new GoogleFitUnlinker(requireContext());
        appContext = requireContext().getApplicationContext();
        View view = inflater.inflate(R.layout.wp_googlefit_links, container, false);
        statusView = view.findViewById(R.id.wp_googlefit_status);
        linkButton = view.findViewById(R.id.wp_googlefit_link);
        LinearLayout rows = view.findViewById(R.id.wp_googlefit_rows);
        // Read before the boxes are built. A box starts checked when its row is in this list, and
        // every box starts checked when the list is empty, for example with no job and no rows
        // enabled by the portal.
        List<Integer> enabled = enabledRows();
        for (AllowedRowInformation row : fitInfo.getAllowedRows()) {
            int type = row.getDataType().getValue();
            CheckBox box = new CheckBox(requireContext());
            // The label is the rowNames entry for the type, else the data type's enum name.
            box.setText(rowNames != null && rowNames.containsKey(type) ? rowNames.get(type) : row.getDataType().name());
            // The tag holds the row's integer type, which checkedRows reads back with an Integer
            // cast.
            box.setTag(type);
            box.setChecked(enabled.isEmpty() || enabled.contains(type));
            rowBoxes.add(box);
            rows.addView(box);
        }
        // One button toggles. When linked, it unlinks locally and tells the portal, refreshing the
        // status once the portal answers; otherwise it starts the connect flow.
        linkButton.setOnClickListener(v -> {
            if (unlinker.isLinked()) {
                unlinker.unlink();
                GoogleFitSyncClient.disconnect(AccountUtil.getUserId(), result -> showStatus());
            } else {
                connect();
            }
        });
        showStatus();
        // trySignIn starts connecting straight away, but only when not already linked, so opening
        // the screen while linked does not sign in again.
        if (args.getBoolean(ARG_TRY_SIGN_IN) && !unlinker.isLinked()) {
            connect();
        }
        return view;
    }

    private void showStatus() {
        // Needed because showStatus also runs from async callbacks (the disconnect result and the
        // link success) that can arrive after the fragment is removed.
        if (isAdded()) {
            boolean linked = unlinker.isLinked();
            statusView.setText(linked ? R.string.wp_googlefit_connected : R.string.wp_googlefit_not_connected);
            linkButton.setText(linked ? R.string.wp_googlefit_disconnect : R.string.wp_googlefit_connect);
        }
    }

    /** The scheduled job's extras; null when not linked. */
    private PersistableBundle scheduled() {
        // Every schedule uses JOB_ID, so this pending job is the one GoogleFitJobScheduler set up.
        // Its extras hold the last saved rows and the refresh token.
        JobInfo job = requireContext().getSystemService(JobScheduler.class).getPendingJob(GoogleFitJobScheduler.JOB_ID);
        return job == null ? null : job.getExtras();
    }

    /** The rows the job syncs, else those the portal has enabled. */
    private List<Integer> enabledRows() {
        PersistableBundle extras = scheduled();
        // The job's extras win over the portal's list. For example, if the portal enables rows 1,
        // 2 and 3 and the user saved only 2, this gives [2]. A null array from either source gives
        // an empty list.
        int[] rows = extras != null ? extras.getIntArray(GoogleFitJobScheduler.PREFIX + "enabledrows") : fitInfo.getEnabledRows();
        List<Integer> list = new ArrayList<>();
        for (int row : rows == null ? new int[0] : rows) {
            list.add(row);
        }
        return list;
    }

    private int[] checkedRows() {
        List<Integer> checked = new ArrayList<>();
        for (CheckBox box : rowBoxes) {
            if (box.isChecked()) {
                checked.add((Integer) box.getTag());
            }
        }
        // The order follows rowBoxes, which is the order of fitInfo.getAllowedRows. The saved
        // extras come from this method, so comparing against them in order is consistent.
        return checked.stream().mapToInt(Integer::intValue).toArray();
    }

    /** Signs in to the fitness platform, links the device at the portal, then schedules the sync. */
    private void connect() {
        String root = getString(R.string.wp_google_fit_api_root);
        String clientId = getString(R.string.wp_google_fit_client_id);
        String clientSecret = getString(R.string.wp_google_fit_client_secret);
        String deviceId = AccountUtil.getDeviceId();
        Handler main = new Handler(Looper.getMainLooper());
        // A fresh single-thread executor runs the blocking token exchange off the main thread.
        // Calling shutdown right after execute lets the queued task finish, and then the thread
        // ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            String refreshToken = null;
            try {
                // Posts an authorization_code grant to the token endpoint under the configured API
                // root, with no Network. Any failure leaves refreshToken null: a network error, a
                // non-200 answer (which call throws on) or a missing refresh_token.
                refreshToken = new JSONObject(GoogleFitSyncTask.call(null, root + "oauth2/v4/token",
                        "grant_type=authorization_code&code=" + URLEncoder.encode(deviceId, "UTF-8") + "&client_id="
                                + URLEncoder.encode(clientId, "UTF-8") + "&client_secret=" + URLEncoder.encode(clientSecret, "UTF-8"), null))
                        .getString("refresh_token");
            } catch (Exception e) {
                // Signing in failed: the fitness platform is not linked.
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            String token = refreshToken;
            // Back on the main thread, link decides what happens: a null token shows the sign-in
            // alert, otherwise the portal is asked to link.
            main.post(() -> link(deviceId, token));
        });
        executor.shutdown();
    }

    private void link(String deviceId, String refreshToken) {
        // The token exchange can finish after the fragment is gone; in that case nothing is shown
        // or linked.
        if (!isAdded()) {
            return;
        }
        if (refreshToken == null) {
            AlertHelper.showAlert(requireContext(), R.string.wp_googlefit_sign_in_failed);
            return;
        }
        SoapRequestBuilder request = new SoapRequestBuilder(CustomAsyncTask.Namespace.MyChart_2019_Service);
        request.startElement("LinkRequest");
        request.addElement("DeviceId", deviceId);
        request.endElement("LinkRequest");
        CustomAsyncTask<String> task = new CustomAsyncTask<>(getActivity(), new TaskCallback<String>() {
            @Override
            public void onSuccess(String answer) {
                // The job is scheduled only after the portal accepts the link, with the boxes as
                // they are when the answer arrives.
                schedule(refreshToken, checkedRows());
                showStatus();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (isAdded()) {
                    AlertHelper.showAlert(requireContext(), null, errorInfo.getMessage());
                }
            }
        });
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2019_Service);
        task.postRequest("googlefit/link", request.toString());
    }

    private void schedule(String refreshToken, int[] rows) {
        HashMap<Integer, String> units = new HashMap<>();
        // Each allowed row's unit comes from weightUnits when it has that type, else from the
        // row's own unit.
        for (AllowedRowInformation row : fitInfo.getAllowedRows()) {
            int type = row.getDataType().getValue();
            units.put(type, weightUnits != null && weightUnits.containsKey(type) ? weightUnits.get(type) : row.getUnit());
        }
        // The device id becomes the job's linked id. A null decimals map is replaced by an empty
        // one because the scheduler sizes its array from it.
        GoogleFitJobScheduler.schedule(appContext, AccountUtil.getDeviceId(), rows, units,
                decimals == null ? new HashMap<>() : decimals, MyChartManager.getUrlForWebServices(), refreshToken, fitInfo.getMaxSyncDays());
    }

    /** While linked: whether the boxes differ from the rows the job syncs. */
    public boolean hasUnsavedChanges() {
        // An unlinked screen never reports changes. Otherwise the arrays are compared in order:
        // saved [2, 5] against checked [2, 5] is equal, and checking one more row makes them
        // differ.
        return unlinker.isLinked() && !Arrays.equals(checkedRows(), enabledRows().stream().mapToInt(Integer::intValue).toArray());
    }

    /** Reschedules the job with the boxes checked; closes the screen when asked. */
    public void saveChanges(boolean close) {
        PersistableBundle extras = scheduled();
        // Without a pending job there is nothing to reschedule. The boxes' state is then dropped,
        // but close still finishes the activity.
        if (extras != null) {
            // Scheduling with the same JOB_ID replaces the pending job. The stored refresh token
            // is reused, so no new sign-in is needed.
            schedule(extras.getString(GoogleFitJobScheduler.PREFIX + "refreshtoken"), checkedRows());
        }
        if (close) {
            requireActivity().finish();
        }
    }
}

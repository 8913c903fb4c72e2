/*
 * Loads the open slots of one date (the current date) for the chosen reason, providers'
 * departments and visit types from the portal (scheduling/slots), puts them into that SlotDate and
 * tells the listener. reset() drops the answer of a load still under way.
 */
package epic.mychart.android.library.scheduling;

import android.content.Context;

import epic.mychart.android.library.custominterfaces.DateLoadListener;
import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.TaskCallback;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SlotLoader {
    private final long reasonIndex;
    private final ArrayList<String> visitTypeIds;
    private final boolean useTeams;
    /**
     * Each entry becomes one request parameter built from its key and its list of ids.
     */
    private final HashMap<String, ArrayList<String>> providerIds;
    private SlotDate currentDate;
    /**
     * The date whose load is under way, so that reset can put its status back. It is cleared when
     * the answer is applied or by reset.
     */
    private SlotDate pendingDate;
    /**
     * reset bumps this value. A load remembers the value it started with, and its answer is
     * applied only while the two still match.
     */
    private int generation;

    public SlotLoader(long reasonIndex, ArrayList<String> visitTypeIds, boolean useTeams, HashMap<String, ArrayList<String>> providerIds) {
        this.reasonIndex = reasonIndex;
        this.visitTypeIds = visitTypeIds;
        this.useTeams = useTeams;
        this.providerIds = providerIds;
    }

    public SlotDate getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(SlotDate currentDate) {
        this.currentDate = currentDate;
    }

    /** Drops the load under way; its date is left to be loaded again. */
    public void reset() {
        generation++;
        if (pendingDate != null && pendingDate.getStatus() == SlotDate.SlotStatus.Loading) {
            pendingDate.setStatus(SlotDate.SlotStatus.Unknown);
        }
        pendingDate = null;
    }

    /** Loads the current date's slots; a failed load leaves the date with no slots. */
    public void load(Context context, final DateLoadListener listener) {
        // The date is captured now, so calling setCurrentDate while the request runs does not
        // change which date receives the slots.
        final SlotDate date = currentDate;
        final int loadGeneration = generation;
        pendingDate = date;
        CustomAsyncTask<SlotsResponse> task = new CustomAsyncTask<>(new TaskCallback<SlotsResponse>() {
            @Override
            public void onSuccess(SlotsResponse result) {
                finish(result.slots);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                finish(new ArrayList<Slot>());
            }

            private void finish(ArrayList<Slot> slots) {
                // Example: a load starts at generation 3 and reset moves it to 4, so the answer
                // returns here without touching the date or the listener. Two loads begun with no
                // reset between them share a generation, so both answers are applied.
                if (loadGeneration != generation) {
                    return;
                }
                // pendingDate is cleared before the slots are set, so a later reset does not
                // change the status of a date that already has its slots.
                pendingDate = null;
                date.setSlots(slots);
                listener.onLoaded(date);
            }
        });
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2011_Service);
        // The parameters go in a fixed order: reason index, the date in server format, the team
        // flag, one entry per provider map entry, then the visit type ids if there are any.
        ArrayList<String> parameters = new ArrayList<>();
        parameters.add(Long.toString(reasonIndex));
        parameters.add(DateUtil.formatDate(context, date.getDate(), DateUtil.DateFormatType.SERVER_DATE));
        parameters.add(Boolean.toString(useTeams));
        for (Map.Entry<String, ArrayList<String>> provider : providerIds.entrySet()) {
            // Each entry becomes key:ids; for example, key "D1" with ids P1 and P2 gives
            // "D1:P1,P2", and an empty id list gives "D1:". HashMap iteration order is not
            // defined, so these entries have no fixed order among themselves.
            parameters.add(provider.getKey() + ":" + String.join(",", provider.getValue()));
        }
        // With null visit type ids the parameter is left out entirely, so the array is one entry
        // shorter.
        if (visitTypeIds != null) {
            parameters.add(String.join(",", visitTypeIds));
        }
        task.sendRequest("scheduling/slots", parameters.toArray(new String[0]), SlotsResponse.class, "Slots");
    }

    /** The slots the portal lists for a date. */
    public static class SlotsResponse implements IParcelable {
        private ArrayList<Slot> slots = new ArrayList<>();

        public SlotsResponse() {
        }

        @Override
        public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
            // The response's own element is passed as the end tag, so the Slot items are read from
            // directly under it and replace the list.
            slots = JsonParser.parseList(parser, "Slot", tagName, Slot.class).getItems();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeTypedList(slots);
        }
    }
}

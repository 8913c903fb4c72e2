/*
 * The visit types that can be booked for a reason for visit (scheduling/visitTypes).
 */
package epic.mychart.android.library.scheduling;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.customobjects.RecordList;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class VisitTypes implements IParcelable {
    /**
     * Final, so parse adds to this one list and getVisitTypes always returns the same object.
     */
    private final VisitTypeList visitTypes = new VisitTypeList();

    /** The visit types; the reason can be scheduled when there is one. */
    public static class VisitTypeList extends RecordList<Category> {
        /**
         * True once at least one visit type has been parsed; an empty or absent VisitTypes element
         * leaves it false.
         */
        public boolean canSchedule() {
            return !getItems().isEmpty();
        }
    }

    public VisitTypes() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            // Only start tags named VisitTypes are acted on. The VisitType items of each are
            // appended, so several such elements add up rather than replace one another.
            if (type == XmlPullParser.START_TAG && JsonParser.getTagName(parser).equals("VisitTypes")) {
                visitTypes.getItems().addAll(JsonParser.parseList(parser, "VisitType", "VisitTypes", Category.class).getItems());
            }
            type = parser.next();
        }
    }

    public VisitTypeList getVisitTypes() {
        return visitTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the items are written, and the canSchedule answer follows from them.
        dest.writeTypedList(visitTypes.getItems());
    }
}

/*
 * What the portal allows the patient to schedule (scheduling/information): whether scheduling is
 * allowed, the reasons for visit, and the first and last dates that can be booked.
 */
package epic.mychart.android.library.scheduling;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.customobjects.RecordList;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Date;

/**
 * parse fills the fields in place and the getters return them. writeToParcel writes the flag, the
 * reason items, then both dates, and any reader of that parcel must keep the same order.
 */
public class SchedulingInformation implements IParcelable {
    private boolean schedulingAllowed;
    /**
     * Starts as an empty list, so getReasons returns an empty list rather than null when no
     * Reasons element arrives. A Reasons element replaces this list; it does not add to it.
     */
    private RecordList<Category> reasons = new RecordList<>();
    private Date startDate;
    private Date endDate;

    public SchedulingInformation() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        // Steps past the current event first, then visits each event while
        // JsonParser.shouldContinue holds for tagName.
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            // Only start tags are matched, at any depth and with no tracking of nesting, so a
            // known tag inside an unknown element is read too. A repeated tag overwrites the
            // earlier value.
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("SchedulingAllowed")) {
                    // Boolean.parseBoolean gives true only for "true" in any case; empty or other
                    // text gives false.
                    schedulingAllowed = Boolean.parseBoolean(parser.nextText());
                } else if (tag.equals("Reasons")) {
                    reasons = JsonParser.parseList(parser, "Reason", "Reasons", Category.class);
                } else if (tag.equals("StartDate")) {
                    // Both dates use the server date format, and a missing element leaves its date
                    // null.
                    startDate = DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.SERVER_DATE);
                } else if (tag.equals("EndDate")) {
                    endDate = DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.SERVER_DATE);
                }
            }
            type = parser.next();
        }
    }

    public boolean isSchedulingAllowed() {
        return schedulingAllowed;
    }

    public RecordList<Category> getReasons() {
        return reasons;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(schedulingAllowed ? 1 : 0);
        dest.writeTypedList(reasons.getItems());
        // A null date is written as -1 so that the field still takes its place in the parcel.
        dest.writeLong(startDate == null ? -1 : startDate.getTime());
        dest.writeLong(endDate == null ? -1 : endDate.getTime());
    }
}

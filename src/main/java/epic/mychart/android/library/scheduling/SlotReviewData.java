/*
 * The portal's review of a slot before it is booked (scheduling/slotReview): its visit type,
 * date and time, provider and department, whether comments are required, the instructions and
 * warnings, or the error that keeps it from being booked (slottaken, duplicatevisit, anotherappt).
 */
package epic.mychart.android.library.scheduling;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * parse sets each field from its element and the getters return the live objects. writeToParcel
 * writes the fields in declaration order, which a reader must match.
 */
public class SlotReviewData implements IParcelable {
    /**
     * Starts as an empty Category that parse fills in place, so getVisitType is never null.
     */
    private Category visitType = new Category();
    private Date date;
    private Date time;
    private ArrayList<ProviderDepartment> providerDepartments = new ArrayList<>();
    private boolean commentsRequired;
    private String instructions;
    /**
     * Final and created empty, and each Warnings element adds to it. Two such elements in one
     * response therefore give their strings together.
     */
    private final ArrayList<String> warnings = new ArrayList<>();
    private String error;

    public SlotReviewData() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("VisitType")) {
                    // Category parses its own children until the VisitType end tag.
                    visitType.parse(parser, "VisitType");
                } else if (tag.equals("Date")) {
                    date = DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.SERVER_DATE);
                } else if (tag.equals("Time")) {
                    // The time uses the server time format, apart from the date, so the two come
                    // back as separate Date values.
                    time = DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.SERVER_TIME);
                } else if (tag.equals("ProviderDepartments")) {
                    // The list is replaced by the items of the ProviderDepartments wrapper.
                    providerDepartments = JsonParser.parseList(parser, "ProviderDepartment", "ProviderDepartments", ProviderDepartment.class).getItems();
                } else if (tag.equals("CommentsRequired")) {
                    commentsRequired = Boolean.parseBoolean(parser.nextText());
                } else if (tag.equals("Instructions")) {
                    instructions = parser.nextText();
                } else if (tag.equals("Warnings")) {
                    // readStringList returns the event it stopped on. Storing that in type lets
                    // the next parser.next continue from there.
                    type = JsonParser.readStringList(parser, type, warnings, "Warnings");
                } else if (tag.equals("Error")) {
                    // Stays null when no Error element arrives, and the getter hands back the text
                    // as sent.
                    error = parser.nextText();
                }
            }
            type = parser.next();
        }
    }

    public Category getVisitType() {
        return visitType;
    }

    public Date getDate() {
        return date;
    }

    public Date getTime() {
        return time;
    }

    public ArrayList<ProviderDepartment> getProviderDepartments() {
        return providerDepartments;
    }

    public boolean areCommentsRequired() {
        return commentsRequired;
    }

    public String getInstructions() {
        return instructions;
    }

    public ArrayList<String> getWarnings() {
        return warnings;
    }

    public String getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(visitType, flags);
        // A null date or time is written as -1.
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeLong(time == null ? -1 : time.getTime());
        dest.writeTypedList(providerDepartments);
        dest.writeInt(commentsRequired ? 1 : 0);
        dest.writeString(instructions);
        dest.writeStringList(warnings);
        dest.writeString(error);
    }
}

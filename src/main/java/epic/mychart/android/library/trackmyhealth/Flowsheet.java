/*
 * A flowsheet the patient tracks (such as "Vitals"): its id, name and rows (each with the readings
 * loaded for it), read from the portal's Flowsheet element.
 */
package epic.mychart.android.library.trackmyhealth;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.StringUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Built either from XML through parse or from a parcel through CREATOR; FlowsheetDetailFragment
 * clears and refills the list returned by getRows after each reload.
 */
public class Flowsheet implements IParcelable {
    private String id;
    private String name;
    /**
     * Final and filled in place by parse and by the parcel constructor, so getRows returns this
     * live list and not a copy.
     */
    private final List<FlowsheetRowWithReadings> rows = new ArrayList<>();

    public Flowsheet() {
    }

    /**
     * Reads child elements until JsonParser.shouldContinue reports the end of tagName. Tag names
     * are lowered before the switch, so "ID" and "Id" both match, and any other tag is skipped.
     */
    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type;
        do {
            type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                switch (StringUtil.toLowerCase(JsonParser.getTagName(parser))) {
                    case "id":
                        id = parser.nextText();
                        break;
                    case "name":
                        name = parser.nextText();
                        break;
                    case "rows":
                        // Each parsed FlowsheetRow is wrapped in a FlowsheetRowWithReadings and
                        // appended after any rows already in the list.
                        for (FlowsheetRow row : JsonParser.parseList(parser, "FlowsheetRow", "Rows", FlowsheetRow.class).getItems()) {
                            rows.add(new FlowsheetRowWithReadings(row));
                        }
                        break;
                    default:
                        break;
                }
            }
        } while (JsonParser.shouldContinue(parser, type, tagName));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FlowsheetRowWithReadings> getRows() {
        return rows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, name, rows; the Parcel constructor below must read them back in exactly
        // this order.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeList(rows);
    }

    public Flowsheet(Parcel in) {
        id = in.readString();
        name = in.readString();
        // readList appends into the final rows list and uses the FlowsheetRowWithReadings class
        // loader to rebuild each item.
        in.readList(rows, FlowsheetRowWithReadings.class.getClassLoader());
    }

    public static final Parcelable.Creator<Flowsheet> CREATOR = new Parcelable.Creator<Flowsheet>() {
        @Override
        public Flowsheet createFromParcel(Parcel source) {
            return new Flowsheet(source);
        }

        @Override
        public Flowsheet[] newArray(int size) {
            return new Flowsheet[size];
        }
    };
}

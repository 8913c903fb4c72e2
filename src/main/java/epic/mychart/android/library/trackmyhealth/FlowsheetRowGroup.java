/*
 * Holds a group's id, name and ordered list of row ids, filled either from XML by parse or from a
 * Parcel. parse reads events until JsonParser.shouldContinue reports the end of the named element,
 * lower-casing each tag name so that, for example, ID, Id and id all match. Tags it does not
 * recognize are skipped.
 */
package epic.mychart.android.library.trackmyhealth;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Represents a group of flowsheet rows
 */
public class FlowsheetRowGroup implements IParcelable {
    public String id;
    public String name;
    /**
     * Final, so parse and the Parcel constructor fill this same list rather than replacing it.
     */
    public final List<String> rowIds = new ArrayList<>();

    public FlowsheetRowGroup() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getRowIds() {
        return rowIds;
    }

    public int indexOfRowId(String rowId) {
        return rowIds.indexOf(rowId);
    }

    public void removeRowAt(int index) {
        // Indexes at or past the end are ignored; for three ids, index 3 leaves the list
        // unchanged.
        if (index >= rowIds.size()) {
            return;
        }

        rowIds.remove(index);
    }

    @Override
    public void parse(XmlPullParser parser, String elementName) throws XmlPullParserException, IOException {
        int event;

        do {
            event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                switch (StringUtil.toLowerCase(JsonParser.getTagName(parser))) {
                    case "id":
                        setId(parser.nextText());
                        break;
                    case "name":
                        setName(parser.nextText());
                        break;
                    case "rowids":
                        // The list reader is given the closing element name RowIDs to know where
                        // the row id block ends.
                        JsonParser.readStringList(parser, event, rowIds, "RowIDs");
                        break;
                    default:
                        break;
                }
            }
        } while (JsonParser.shouldContinue(parser, event, elementName));
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNoRow() {
        // True only when the id is the text "-1"; id must be set first, because equals is called
        // on it.
        return getId().equals("-1");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // Write order is id, name, row ids, and the Parcel constructor must read them back in the
        // same order.
        dest.writeStringList(rowIds);
    }

    public FlowsheetRowGroup(Parcel in) {
        id = in.readString();
        name = in.readString();
        in.readStringList(rowIds);
    }

    public static final Parcelable.Creator<FlowsheetRowGroup> CREATOR = new Parcelable.Creator<FlowsheetRowGroup>() {
        @Override
        public FlowsheetRowGroup createFromParcel(Parcel source) {
            return new FlowsheetRowGroup(source);
        }

        @Override
        public FlowsheetRowGroup[] newArray(int size) {
            return new FlowsheetRowGroup[size];
        }
    };
}

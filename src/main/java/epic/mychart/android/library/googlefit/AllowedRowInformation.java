/*
 * Describes one flowsheet row that may be synced to Google Fit: its data type and its unit. parse
 * fills both fields from XML child tags and keeps reading events while JsonParser.shouldContinue
 * allows it for the enclosing tagName. The Parcelable members copy the same two fields so an
 * instance can be passed between Android components.
 */
package epic.mychart.android.library.googlefit;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.trackmyhealth.FlowsheetDataType;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.StringUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Contains the information for a row that is allowed to be synced with Google Fit.
 */
public class AllowedRowInformation implements IParcelable {

    public FlowsheetDataType dataType;              //data type of this row
    public String unit; //unit of the data (e.g. lb).

    /**
     * These defaults keep both fields non-null when a tag is missing from the XML: the type stays
     * UNKNOWN and the unit stays empty.
     */
    public AllowedRowInformation() {
        dataType = FlowsheetDataType.UNKNOWN;
        unit = "";
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type;

        do {
            type = parser.next();

            if (type == XmlPullParser.START_TAG) {
                // Tag names are lowercased before matching, so "Type", "TYPE" and "type" all
                // match. Any other tag is skipped.
                String curTagName = StringUtil.toLowerCase(JsonParser.getTagName(parser));
                switch (curTagName) {
                    case "type":
                        try {
                            // The type arrives as an integer code and is mapped through
                            // FlowsheetDataType.toDataType. Text that is not a number is ignored,
                            // which leaves the previous value in place (UNKNOWN on a new object).
                            int dataType = Integer.parseInt(parser.nextText());
                            this.dataType = FlowsheetDataType.toDataType(dataType);
                        } catch (NumberFormatException e) { }
                        break;
                    case "unit":
                        unit = parser.nextText();
                        break;
                }
            }
        } while (JsonParser.shouldContinue(parser, type, tagName));
    }

    /**
     * Gets the data type of this Row Information
     */
    public FlowsheetDataType getDataType() {
        return dataType;
    }

    public String getUnit() {
        return unit;
    }

    //region Implementation of IParcelable

    public static final Parcelable.Creator<AllowedRowInformation> CREATOR = new Parcelable.Creator<AllowedRowInformation>() {
        @Override
        public AllowedRowInformation createFromParcel(Parcel in) {
            return new AllowedRowInformation(in);
        }

        @Override
        public AllowedRowInformation[] newArray(int size) {
            return new AllowedRowInformation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type is stored as its integer value, and the Parcel constructor maps it back with
        // toDataType. The write order and read order (type, then unit) must stay the same.
        dest.writeInt(dataType.getValue());
        dest.writeString(unit);
    }

    public AllowedRowInformation(Parcel in) {
        dataType = FlowsheetDataType.toDataType(in.readInt());
        unit = in.readString();
    }

    //endregion
}

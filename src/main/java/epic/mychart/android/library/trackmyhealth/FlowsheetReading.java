/*
 * One reading of a flowsheet row: its id on the server (none while new), the row it belongs to,
 * when it was taken, its value (a number, text or a custom list option) and its flag, read from
 * the portal's FlowsheetReading element. Serializable as well, as readings to edit travel in an
 * intent's map.
 */
package epic.mychart.android.library.trackmyhealth;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.StringUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

/**
 * Java serialization is used when readings travel in a HashMap inside a Bundle; the parcel path
 * carries every field, including customListOption.
 */
public class FlowsheetReading implements IParcelable, Serializable {
    private String id;
    private String rowId;
    /**
     * Null until an instant tag is parsed or setReadingDate is called; dateWithoutTime marks a
     * reading that carries only a date.
     */
    private Date readingDate;
    private boolean dateWithoutTime;
    private String textValue;
    /**
     * Meaningful only while valueType is NUMERIC; setValue keeps the text in textValue in every
     * case.
     */
    private double numericValue;
    private FlowsheetRowValueType valueType = FlowsheetRowValueType.NUMERIC;
    private boolean flag;
    /**
     * Stays -1 when the element has no datatype tag; isBasal and isBolus compare against it.
     */
    private int dataType = -1;
    /**
     * Because the field is transient, Java serialization drops it. A deserialized reading then has
     * a null option, and getFormattedValue falls back to textValue for list readings.
     */
    private transient CustomListOption customListOption;

    public FlowsheetReading() {
    }

    /**
     * A field-by-field copy. readingDate and customListOption are the same objects as in the
     * source, so changing that Date changes both readings.
     */
    public FlowsheetReading(FlowsheetReading reading) {
        id = reading.id;
        rowId = reading.rowId;
        readingDate = reading.readingDate;
        dateWithoutTime = reading.dateWithoutTime;
        textValue = reading.textValue;
        numericValue = reading.numericValue;
        valueType = reading.valueType;
        flag = reading.flag;
        dataType = reading.dataType;
        customListOption = reading.customListOption;
    }

    /**
     * Tag names are lowered before the switch, and unknown tags are skipped. A datatype that is
     * not an integer makes Integer.parseInt throw NumberFormatException out of parse.
     */
    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type;
        do {
            type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                switch (StringUtil.toLowerCase(JsonParser.getTagName(parser))) {
                    case "id": id = parser.nextText(); break;
                    case "rowid": rowId = parser.nextText(); break;
                    case "instant": readingDate = DateUtil.parseDate(parser.nextText(), DateUtil.DateFormatType.ISO_8601); break;
                    // Boolean.parseBoolean gives true only for "true" in any letter case; any
                    // other text, including empty text, gives false.
                    case "dateonly": dateWithoutTime = Boolean.parseBoolean(parser.nextText()); break;
                    case "value": setValue(parser.nextText()); break;
                    case "flagged": flag = Boolean.parseBoolean(parser.nextText()); break;
                    case "datatype": dataType = Integer.parseInt(parser.nextText()); break;
                    default: break;
                }
            }
        } while (JsonParser.shouldContinue(parser, type, tagName));
    }

    /** A number's text makes a numeric reading; any other text a text reading. */
    public void setValue(String text) {
        // Example: "98.6" gives NUMERIC with numericValue 98.6, while "high" gives STRING and
        // leaves numericValue as it was. The text is kept either way.
        textValue = text;
        try {
            numericValue = Double.parseDouble(text);
            valueType = FlowsheetRowValueType.NUMERIC;
        } catch (NumberFormatException e) {
            valueType = FlowsheetRowValueType.STRING;
        }
    }

    public String getId() { return id; }
    public String getRowId() { return rowId; }
    public void setRowId(String rowId) { this.rowId = rowId; }
    public Date getReadingDate() { return readingDate; }
    public void setReadingDate(Date readingDate) { this.readingDate = readingDate; }
    public boolean isDateWithoutTime() { return dateWithoutTime; }
    public double getNumericValue() { return numericValue; }
    public String getTextValue() { return textValue; }
    public FlowsheetRowValueType getValueType() { return valueType; }
    public CustomListOption getCustomListOption() { return customListOption; }
    public boolean hasFlag() { return flag; }

    /**
     * The raw text as received. FlowsheetReadingsFragment.save sends it back for an edited field
     * left unchanged, instead of the rounded text the field shows.
     */
    public @Nullable String getValueString() {
        return textValue;
    }

    public boolean isValued() {
        // Both null and empty text count as having no value.
        return textValue != null && !textValue.isEmpty();
    }

    public boolean isDummy() {
        return false;
    }

    public boolean isBasal() {
        return dataType == FlowsheetDataType.INSULIN_DELIVERY_BASAL.getValue();
    }

    public boolean isBolus() {
        return dataType == FlowsheetDataType.INSULIN_DELIVERY_BOLUS.getValue();
    }

    /** The value as shown: a number with the row's precision, the text, or the option's name. */
    public String getFormattedValue(boolean abbreviated, int precision) {
        // Any type other than NUMERIC and STRING shows the custom list option's name when one is
        // set, and the raw text otherwise.
        switch (valueType) {
            case NUMERIC:
                // abbreviated picks the short number format; the entry screen fills its fields
                // with that form, and the detail list uses the full form.
                return abbreviated ? ApplicationContextProvider.formatShortNumber(numericValue, precision)
                        : ApplicationContextProvider.formatNumber(numericValue, precision);
            case STRING:
                return textValue;
            default:
                return customListOption == null ? textValue : customListOption.getName();
        }
    }

    public String getAccessibilityLabel(Context context, int precision) {
        return getFormattedValue(false, precision);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(rowId);
        // A null date is written as Long.MIN_VALUE, and the Parcel constructor turns that marker
        // back into null.
        dest.writeLong(readingDate == null ? Long.MIN_VALUE : readingDate.getTime());
        dest.writeString(textValue);
        dest.writeDouble(numericValue);
        dest.writeString(valueType.name());
        // Both booleans travel in one array; the constructor reads index 0 as dateWithoutTime and
        // index 1 as flag.
        dest.writeBooleanArray(new boolean[]{dateWithoutTime, flag});
        dest.writeInt(dataType);
        dest.writeParcelable(customListOption, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. valueOf throws if the stored
     * name is not a FlowsheetRowValueType constant.
     */
    public FlowsheetReading(Parcel in) {
        id = in.readString();
        rowId = in.readString();
        long time = in.readLong();
        readingDate = time == Long.MIN_VALUE ? null : new Date(time);
        textValue = in.readString();
        numericValue = in.readDouble();
        valueType = FlowsheetRowValueType.valueOf(in.readString());
        boolean[] flags = in.createBooleanArray();
        dateWithoutTime = flags[0];
        flag = flags[1];
        dataType = in.readInt();
        customListOption = in.readParcelable(CustomListOption.class.getClassLoader());
    }

    public static final Parcelable.Creator<FlowsheetReading> CREATOR = new Parcelable.Creator<FlowsheetReading>() {
        @Override
        public FlowsheetReading createFromParcel(Parcel source) {
            return new FlowsheetReading(source);
        }

        @Override
        public FlowsheetReading[] newArray(int size) {
            return new FlowsheetReading[size];
        }
    };
}

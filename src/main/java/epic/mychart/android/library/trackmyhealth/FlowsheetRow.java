/*
 * A row of a flowsheet (one measurement a patient tracks, such as weight): its key, names, unit,
 * precision, range, the kind of value it takes and its flags, read from the portal's FlowsheetRow
 * element.
 */
package epic.mychart.android.library.trackmyhealth;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.graphics.GraphView;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.StringUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Filled in one of three ways: parse from the portal's elements, the copy constructor, or the
 * Parcel constructor. The last two carry the ten booleans through flags() and setFlags() in one
 * fixed order.
 */
public class FlowsheetRow implements IParcelable {
    private String key;
    private String name;
    private String displayName;
    private String category;
    private String description;
    private String sortKey;
    private String unitLabel;
    private int order;
    private int precision;
    private int dataType = -1;
    /**
     * The range starts open at both ends. -Double.MAX_VALUE is the lowest finite double, whereas
     * Double.MIN_VALUE is the smallest positive one. Only minvalue and maxvalue elements narrow
     * it.
     */
    private double minValue = -Double.MAX_VALUE;
    private double maxValue = Double.MAX_VALUE;
    /**
     * Stays NUMERIC unless a valuetype element names another constant or a customlistoptions
     * element appears; whichever of the two comes later wins.
     */
    private FlowsheetRowValueType valueType = FlowsheetRowValueType.NUMERIC;
    private GraphView.GraphType graphType = GraphView.GraphType.LINE;
    /**
     * Final, so every constructor and setCustomListOptions fill or refill this one list instead of
     * replacing it.
     */
    private final List<CustomListOption> customListOptions = new ArrayList<>();
    /**
     * Only enabled and graphable start true. Of the ten flags, parse sets just primary, readOnly
     * and required; the rest change only through copying or unparcelling.
     */
    private boolean enabled = true;
    private boolean graphable = true;
    private boolean compact;
    private boolean selectable;
    private boolean multiSelect;
    private boolean ordered;
    private boolean primary;
    private boolean required;
    private boolean defaultRow;
    private boolean readOnly;

    public FlowsheetRow() {
    }

    /**
     * The new row gets its own list holding the same CustomListOption objects, so the two rows
     * share the options but not the list.
     */
    public FlowsheetRow(FlowsheetRow row) {
        key = row.key;
        name = row.name;
        displayName = row.displayName;
        category = row.category;
        description = row.description;
        sortKey = row.sortKey;
        unitLabel = row.unitLabel;
        order = row.order;
        precision = row.precision;
        dataType = row.dataType;
        minValue = row.minValue;
        maxValue = row.maxValue;
        valueType = row.valueType;
        graphType = row.graphType;
        customListOptions.addAll(row.customListOptions);
        boolean[] flags = row.flags();
        setFlags(flags);
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type;
        do {
            type = parser.next();
            if (type == XmlPullParser.START_TAG) {
                String element = StringUtil.toLowerCase(JsonParser.getTagName(parser));
                switch (element) {
                    case "customlistoptions":
                        customListOptions.addAll(JsonParser.parseList(parser, "CustomListOption", "CustomListOptions", CustomListOption.class).getItems());
                        // A valuetype element later in the row still overrides this; one earlier
                        // in the row is overwritten here.
                        valueType = FlowsheetRowValueType.CUSTOM_LIST;
                        break;
                    default:
                        set(element, parser.nextText());
                        break;
                }
            }
        } while (JsonParser.shouldContinue(parser, type, tagName));
    }

    private void set(String element, String text) {
        switch (element) {
            case "id": key = text; break;
            case "name": name = text; break;
            case "displayname": displayName = text; break;
            case "category": category = text; break;
            case "description": description = text; break;
            case "unitlabel": unitLabel = text; break;
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text such as
            // "2.0", and parse ends with only the fields set so far.
            case "precision": precision = Integer.parseInt(text); break;
            case "order": order = Integer.parseInt(text); break;
            case "datatype": dataType = Integer.parseInt(text); break;
            // Double.parseDouble accepts forms such as "1e3" and "-0.5", and throws
            // NumberFormatException on empty text.
            case "minvalue": minValue = Double.parseDouble(text); break;
            case "maxvalue": maxValue = Double.parseDouble(text); break;
            // valueOf needs the exact constant name: "CUSTOM_LIST" works, "custom_list" throws
            // IllegalArgumentException.
            case "valuetype": valueType = FlowsheetRowValueType.valueOf(text); break;
            // Boolean.parseBoolean gives true only for "true" in any case; "1", "yes" or empty
            // text give false.
            case "primary": primary = Boolean.parseBoolean(text); break;
            case "readonly": readOnly = Boolean.parseBoolean(text); break;
            case "required": required = Boolean.parseBoolean(text); break;
            default: break;
        }
    }

    /**
     * The index order is the contract with setFlags and with the boolean array in the parcel: 0 is
     * enabled and 9 is readOnly. A new flag must take the same index in both methods.
     */
    private boolean[] flags() {
        return new boolean[]{enabled, graphable, compact, selectable, multiSelect, ordered, primary, required, defaultRow, readOnly};
    }

    /**
     * Expects at least ten entries in flags()'s order; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setFlags(boolean[] flags) {
        enabled = flags[0];
        graphable = flags[1];
        compact = flags[2];
        selectable = flags[3];
        multiSelect = flags[4];
        ordered = flags[5];
        primary = flags[6];
        required = flags[7];
        defaultRow = flags[8];
        readOnly = flags[9];
    }

    public String getKey() { return key; }
    public String getName() { return name; }
    public String getDisplayName() { return displayName != null ? displayName : name; }
    /**
     * Falls back through getDisplayName: with category and displayName null and name "Weight",
     * this returns "Weight".
     */
    public String getCategory() { return category != null ? category : getDisplayName(); }
    public String getDescription() { return description; }
    public String getUnitLabel() { return unitLabel; }
    /**
     * Returns order, which is 0 until an order element or setOrder sets it.
     */
    public int getSortOrder() { return order; }
    public int getPrecision() { return precision; }
    /** The row's FlowsheetDataType value (-1 when it has none). */
    public int getDataType() { return dataType; }
    public double getMinValue() { return minValue; }
    public double getMaxValue() { return maxValue; }
    public GraphView.GraphType getGraphType() { return graphType; }
    public boolean isEnabled() { return enabled; }
    public boolean isCompact() { return compact; }
    public boolean isGraphable() { return graphable; }
    public boolean isSelectable() { return selectable; }
    public boolean isMultiSelect() { return multiSelect; }
    public boolean isOrdered() { return ordered; }
    public boolean isPrimary() { return primary; }
    public boolean isRequired() { return required; }
    public boolean isDefaultRow() { return defaultRow; }
    public boolean isReadOnly() { return readOnly; }

    public void setName(String name) { this.name = name; }
    public void setCategory(String category) { this.category = category; }
    public void setOrder(int order) { this.order = order; }
    public void setSortKey(String sortKey) { this.sortKey = sortKey; }
    public void setDescription(String description) { this.description = description; }
    public void setValueType(FlowsheetRowValueType valueType) { this.valueType = valueType; }
    public void setIdentifier(String identifier) { this.key = identifier; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }

    /**
     * Replaces the contents of the kept list. Unlike in parse, valueType is not changed here.
     */
    public void setCustomListOptions(List<CustomListOption> options) {
        customListOptions.clear();
        customListOptions.addAll(options);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's reads exactly: seven strings, three
        // ints, two doubles, the two enum names, the option list, then the ten flags.
        dest.writeStringArray(new String[]{key, name, displayName, category, description, sortKey, unitLabel});
        dest.writeIntArray(new int[]{order, precision, dataType});
        dest.writeDoubleArray(new double[]{minValue, maxValue});
        // Enums travel by name and come back through valueOf, so renaming a constant breaks
        // reading a parcel written with the old name.
        dest.writeString(valueType.name());
        dest.writeString(graphType.name());
        dest.writeTypedList(customListOptions);
        dest.writeBooleanArray(flags());
    }

    public FlowsheetRow(Parcel in) {
        String[] texts = in.createStringArray();
        key = texts[0];
        name = texts[1];
        displayName = texts[2];
        category = texts[3];
        description = texts[4];
        sortKey = texts[5];
        unitLabel = texts[6];
        int[] numbers = in.createIntArray();
        order = numbers[0];
        precision = numbers[1];
        dataType = numbers[2];
        double[] range = in.createDoubleArray();
        minValue = range[0];
        maxValue = range[1];
        valueType = FlowsheetRowValueType.valueOf(in.readString());
        graphType = GraphView.GraphType.valueOf(in.readString());
        // Fills the still-empty final list with options created through CustomListOption.CREATOR.
        in.readTypedList(customListOptions, CustomListOption.CREATOR);
        setFlags(in.createBooleanArray());
    }

    public static final Parcelable.Creator<FlowsheetRow> CREATOR = new Parcelable.Creator<FlowsheetRow>() {
        @Override
        public FlowsheetRow createFromParcel(Parcel source) {
            return new FlowsheetRow(source);
        }

        @Override
        public FlowsheetRow[] newArray(int size) {
            return new FlowsheetRow[size];
        }
    };
}

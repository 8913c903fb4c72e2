/*
 * Pairs one FlowsheetRow with its list of FlowsheetReading values and forwards most row queries
 * and setters straight to that row. The copy constructors build the row through FlowsheetRow's
 * copy constructor and put the readings in a fresh ArrayList that holds the same reading objects.
 * Parceling writes the row and then the reading list, and FlowsheetTwoRowsWithReadings appends its
 * own fields after these. parse is empty, so XML never fills this type.
 */
package epic.mychart.android.library.trackmyhealth;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.graphics.GraphView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Represents a flowsheet row along with all its readings
 *
 */
public class FlowsheetRowWithReadings implements IParcelable {
    /**
     * Both fields are final; the setters below change the row's contents, and setReadings refills
     * the list in place, so references returned by getRow and getReadings stay current.
     */
    public final FlowsheetRow row;
    public final List<FlowsheetReading> readings;

    public FlowsheetRowWithReadings() {
        this.row = new FlowsheetRow();
        this.readings = new ArrayList<>();
    }

    public FlowsheetRowWithReadings(FlowsheetRow row) {
        this.row = new FlowsheetRow(row);
        this.readings = new ArrayList<>();
    }

    public FlowsheetRowWithReadings(FlowsheetRowWithReadings rowReadings) {
        this.row = new FlowsheetRow(rowReadings.getRow());
        // A new list holding the same reading objects, so adding or removing readings here does
        // not change the source's list.
        this.readings = new ArrayList<>(rowReadings.getReadings());
    }

    public String getCategory() {
        return this.row.getCategory();
    }

    public String getName() {
        return this.row.getName();
    }

    public int getSortOrder() {
        return this.row.getSortOrder();
    }

    public int getPrecision() {
        return this.row.getPrecision();
    }

    public GraphView.GraphType getGraphType() {
        return this.row.getGraphType();
    }

    public String getKey() {
        return this.row.getKey();
    }

    public String getDisplayName() {
        return this.row.getDisplayName();
    }

    public String getDescription() {
        return this.row.getDescription();
    }

    public int getReadingCount() {
        return getReadings().size();
    }

    public List<FlowsheetReading> getReadings() {
        return readings;
    }

    public FlowsheetRow getRow() {
        return this.row;
    }

    public String getUnitLabel() {
        return this.row.getUnitLabel();
    }

    public double getMinValue() {
        return this.row.getMinValue();
    }

    public double getMaxValue() {
        return this.row.getMaxValue();
    }

    /**
     * True when at least one reading is present; FlowsheetTwoRowsWithReadings widens this to
     * include its second list.
     */
    public boolean hasReadings() {
        return this.readings.size() > 0;
    }

    public boolean isEnabled() {
        return this.row.isEnabled();
    }

    public boolean isCompact() {
        return this.row.isCompact();
    }

    public boolean isGraphable() {
        return this.row.isGraphable();
    }

    public boolean isSelectable() {
        return this.row.isSelectable();
    }

    public boolean isMultiSelect() {
        return this.row.isMultiSelect();
    }

    public boolean isOrdered() {
        return this.row.isOrdered();
    }

    public boolean isPrimary() {
        return this.row.isPrimary();
    }

    public boolean isRequired() {
        return this.row.isRequired();
    }

    public boolean isDefaultRow() {
        return this.row.isDefaultRow();
    }

    public boolean isReadOnly() {
        return this.row.isReadOnly();
    }

    public void addReading(FlowsheetReading reading) {
        getReadings().add(reading);
    }

    public FlowsheetRowWithReadings copy() {
        // The copy constructor already copies the readings; setReadings then refills them from
        // another new list with the same elements, so the result holds the same readings in the
        // same order.
        FlowsheetRowWithReadings copy = new FlowsheetRowWithReadings(this);
        List<FlowsheetReading> sourceReading = getReadings();
        List<FlowsheetReading> destinationReadings = new ArrayList<>(sourceReading.size());
        destinationReadings.addAll(sourceReading);
        copy.setReadings(destinationReadings);

        return copy;
    }

    public void clearReadings() {
        getReadings().clear();
    }

    @Override
    public void parse(XmlPullParser parser, String elementName) throws XmlPullParserException, IOException {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(row, flags);
        // The row is written before the readings, matching the read order in the Parcel
        // constructor.
        dest.writeList(readings);
    }

    public FlowsheetRowWithReadings(Parcel in) {
        row = in.readParcelable(FlowsheetRow.class.getClassLoader());
        readings = new ArrayList<>();
        in.readList(readings, FlowsheetReading.class.getClassLoader());
    }

    public void setName(String name) {
        this.row.setName(name);
    }

    public void setOrder(int order) {
        this.row.setOrder(order);
    }

    public void setSortKey(String sortKey) {
        this.row.setSortKey(sortKey);
    }

    public void setDescription(String description) {
        this.row.setDescription(description);
    }

    /**
     * Clears the held list and then copies the argument into it, so the argument must not be this
     * object's own list, or it would be emptied before the copy.
     */
    public void setReadings(List<FlowsheetReading> readings) {
        this.readings.clear();
        this.readings.addAll(readings);
    }

    public static final Parcelable.Creator<FlowsheetRowWithReadings> CREATOR = new Parcelable.Creator<FlowsheetRowWithReadings>() {
        @Override
        public FlowsheetRowWithReadings createFromParcel(Parcel source) {
            return new FlowsheetRowWithReadings(source);
        }

        @Override
        public FlowsheetRowWithReadings[] newArray(int size) {
            return new FlowsheetRowWithReadings[size];
        }
    };
}

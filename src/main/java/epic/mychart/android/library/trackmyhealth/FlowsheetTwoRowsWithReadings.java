/*
 * Extends the single-row holder with a second FlowsheetRow and its own reading list, so a pair of
 * rows can be passed, parceled and copied as one object. The first row and its readings stay in
 * the inherited fields, while the second pair is copied into secondRow and secondReadings.
 * hasReadings is true when either list has entries. The Parcel layout is the inherited row and
 * readings, then the second row, then the second readings.
 */
package epic.mychart.android.library.trackmyhealth;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A wrapper for flowsheet rows that allows you to store and compare two flowsheet rows.
 *
 * This is especially useful for the Blood Pressure, where the Systolic and Diastolic rows may
 * have their readings displayed together.
 *
 */
public class FlowsheetTwoRowsWithReadings extends FlowsheetRowWithReadings {
    /**
     * Final like the inherited pair; setSecondReadings refills the list in place instead of
     * replacing it.
     */
    public final FlowsheetRow secondRow;
    public final List<FlowsheetReading> secondReadings;

    public FlowsheetTwoRowsWithReadings() {
        this.secondRow = new FlowsheetRow();
        this.secondReadings = new ArrayList<>();
    }

    public FlowsheetTwoRowsWithReadings(FlowsheetRowWithReadings row1, FlowsheetRowWithReadings row2, String category, String name) {
        super(row1);
        this.secondRow = new FlowsheetRow(row2.getRow());
        // A new list holding row2's reading objects, so later list changes on either side stay
        // separate.
        this.secondReadings = new ArrayList<>(row2.getReadings());
        // The category and name parameters replace those of the first row.
        getRow().setCategory(category);
        // Applied through getRow and setName after super has copied row1, so they change this
        // object's first row rather than being passed to row1 directly.
        setName(name);
    }

    public FlowsheetTwoRowsWithReadings(FlowsheetTwoRowsWithReadings rowsReadings) {
        super(rowsReadings);
        this.secondRow = new FlowsheetRow(rowsReadings.getSecondRow());
        this.secondReadings = new ArrayList<>(rowsReadings.getSecondReadings());
    }

    public int getSecondPrecision() {
        return this.secondRow.getPrecision();
    }

    /**
     * Getters here map to differently named FlowsheetRow accessors, e.g. getSecondName returns the
     * key.
     */
    public String getSecondName() {
        return this.secondRow.getKey();
    }

    public String getSecondDescription() {
        // Returns the second row's display name; that row's description text comes from
        // getSecondRowDescription.
        return this.secondRow.getDisplayName();
    }

    public String getSecondRowDescription() {
        return this.secondRow.getDescription();
    }

    public FlowsheetRow getSecondRow() {
        return this.secondRow;
    }

    public int getSecondReadingCount() {
        return getSecondReadings().size();
    }

    public List<FlowsheetReading> getSecondReadings() {
        return this.secondReadings;
    }

    public String getSecondUnitLabel() {
        return this.secondRow.getUnitLabel();
    }

    public double getSecondMinValue() {
        return this.secondRow.getMinValue();
    }

    public double getSecondMaxValue() {
        return this.secondRow.getMaxValue();
    }

    public boolean isSecondEnabled() {
        return this.secondRow.isEnabled();
    }

    public boolean isSecondGraphable() {
        return this.secondRow.isGraphable();
    }

    public boolean isSecondOrdered() {
        return this.secondRow.isOrdered();
    }

    public boolean isSecondRequired() {
        return this.secondRow.isRequired();
    }

    public boolean isSecondReadOnly() {
        return this.secondRow.isReadOnly();
    }

    public boolean isSecondSelectable() {
        return this.secondRow.isSelectable();
    }

    @Override
    public FlowsheetTwoRowsWithReadings copy() {
        // The copy constructor already copies both lists; each is then refilled from another new
        // list with the same elements, so the copy keeps both sets of readings in order.
        FlowsheetTwoRowsWithReadings copy = new FlowsheetTwoRowsWithReadings(this);

        List<FlowsheetReading> sourceReading = getReadings();
        List<FlowsheetReading> destinationReadings = new ArrayList<>(sourceReading.size());
        destinationReadings.addAll(sourceReading);
        copy.setReadings(destinationReadings);

        List<FlowsheetReading> sourceSecondReadings = getSecondReadings();
        List<FlowsheetReading> destinationSecondReadings = new ArrayList<>(sourceSecondReadings.size());
        destinationSecondReadings.addAll(sourceSecondReadings);
        copy.setSecondReadings(destinationSecondReadings);

        return copy;
    }

    public void addSecondReading(FlowsheetReading reading) {
        getSecondReadings().add(reading);
    }
    
    public void clearSecondReadings() {
        getSecondReadings().clear();
    }

    /**
     * Clears and then copies into the final list, so the argument must not be this object's own
     * second list.
     */
    public final void setSecondReadings(List<FlowsheetReading> secondReadings) {
        this.secondReadings.clear();
        this.secondReadings.addAll(secondReadings);
    }

    @Override
    public boolean hasReadings() {
        // With no first readings and one second reading, this still returns true.
        return super.hasReadings() || this.secondReadings.size() > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.secondRow, flags);
        // Appended after the inherited row and readings; the Parcel constructor reads the second
        // row and list back in this order after super.
        dest.writeList(this.secondReadings);
    }

    public FlowsheetTwoRowsWithReadings(Parcel in) {
        super(in);
        this.secondRow = in.readParcelable(FlowsheetRow.class.getClassLoader());
        this.secondReadings = new ArrayList<>();
        in.readList(this.secondReadings, FlowsheetReading.class.getClassLoader());
    }

    @Override
    public void parse(XmlPullParser parser, String elementName) throws XmlPullParserException, IOException {
    }

    public static final Parcelable.Creator<FlowsheetTwoRowsWithReadings> CREATOR = new Parcelable.Creator<FlowsheetTwoRowsWithReadings>() {
        @Override
        public FlowsheetTwoRowsWithReadings createFromParcel(Parcel source) {
            return new FlowsheetTwoRowsWithReadings(source);
        }

        @Override
        public FlowsheetTwoRowsWithReadings[] newArray(int size) {
            return new FlowsheetTwoRowsWithReadings[size];
        }
    };
}

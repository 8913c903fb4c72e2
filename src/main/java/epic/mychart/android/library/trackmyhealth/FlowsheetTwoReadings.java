/*
 * Combines two FlowsheetReading values: the first lives in the inherited reading state and the
 * second in secondReading. The date, value, value type, text, list option and flag getters here
 * all answer from the second reading. formatValue turns that second value into display text, and
 * getAccessibilityLabel puts it beside the inherited formatted value in a blood-pressure phrase.
 * Parceling writes the inherited fields first and then the second reading.
 */
package epic.mychart.android.library.trackmyhealth;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.R;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.LocaleUtil;

import java.util.Date;
import java.util.Locale;

/**
 * A wrapper for flowsheet readings that allows you to store and compare two readings at a time
 *
 * This is especially useful for the Blood Pressure use case, where we want to display systolic
 * and diastolic readings together.
 *
 */
public class FlowsheetTwoReadings extends FlowsheetReading {
    /**
     * Built through FlowsheetReading's copy constructor in the two-argument constructor, or read
     * back from a Parcel.
     */
    public final FlowsheetReading secondReading;

    public FlowsheetTwoReadings() {
        secondReading = new FlowsheetReading();
    }

    public FlowsheetTwoReadings(FlowsheetReading firstReading, FlowsheetReading secondReading) {
        super(firstReading);
        this.secondReading = new FlowsheetReading(secondReading);
    }

    /**
     * The date comes from the second reading, not the first.
     */
    public Date getDate() {
        return secondReading.getReadingDate();
    }

    public boolean isDateOnly() {
        return secondReading.isDateWithoutTime();
    }

    @Override
    public String getAccessibilityLabel(Context context, int precision) {
        // Both values are formatted abbreviated with precision 0, whatever precision is passed in.
        return context.getString(R.string.wp_trackmyhealth_accessibility_blood_pressure_reading,
                getFormattedValue(true, 0),
                formatValue(true, 0));
    }

    /**
     * NUMERIC values are formatted while the default locale is temporarily set to the app locale
     * and then restored. STRING values return the text as is. Any other type uses the list
     * option's name when abbreviated and its display name otherwise, so those types need a list
     * option present.
     */
    public String formatValue(boolean abbreviated, int precision) {
        String value;

        switch (getValueType()) {
            case NUMERIC:
                Locale iniialLocale = Locale.getDefault();
                Locale.setDefault(LocaleUtil.getLocale());

                value = (abbreviated)
                        ? ApplicationContextProvider.formatShortNumber(getValue(), precision)
                        : ApplicationContextProvider.formatNumber(getValue(), precision);

                Locale.setDefault(iniialLocale);
                break;
            case STRING:
                value = getStringValue();
                break;
            default:
                value = (abbreviated) ? getListOptionName() : getListOptionLabel();
                break;
        }

        return value;
    }

    public CustomListOption getListOption() {
        return secondReading.getCustomListOption();
    }

    public double getValue() {
        return secondReading.getNumericValue();
    }

    public FlowsheetRowValueType getValueType() {
        return secondReading.getValueType();
    }

    public String getStringValue() {
        return secondReading.getTextValue();
    }

    public String getListOptionLabel() {
        return this.getListOption().getDisplayName();
    }

    public String getListOptionName() {
        return this.getListOption().getName();
    }

    public boolean isFlagged() {
        return secondReading.hasFlag();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the inherited fields, matching the Parcel constructor, which calls super
        // first and then reads this reading.
        dest.writeParcelable(secondReading, flags);
    }

    public FlowsheetTwoReadings(Parcel in) {
        super(in);
        secondReading = in.readParcelable(FlowsheetReading.class.getClassLoader());
    }

    public static final Parcelable.Creator<FlowsheetTwoReadings> CREATOR = new Parcelable.Creator<FlowsheetTwoReadings>() {
        @Override
        public FlowsheetTwoReadings createFromParcel(Parcel source) {
            return new FlowsheetTwoReadings(source);
        }

        @Override
        public FlowsheetTwoReadings[] newArray(int size) {
            return new FlowsheetTwoReadings[size];
        }
    };
}

/*
 * Maps integer codes to flowsheet entry modes, NORMAL and DAY. toEntryMode falls back to NORMAL
 * for any unknown code.
 */
package epic.mychart.android.library.trackmyhealth;

/**
 * Enum which represents a flowsheet's entry mode
 */
public enum FlowsheetEntryMode {

    NORMAL(1),
    DAY(2);

    private final int _value;

    FlowsheetEntryMode(final int value){
        _value = value;
    }

    // Converter function
    public static FlowsheetEntryMode toEntryMode(final int value){
        // Linear scan over the constants; for example, 2 yields DAY and 7 yields NORMAL.
        for(FlowsheetEntryMode entryTypef : FlowsheetEntryMode.values()){
            if(entryTypef.getValue() == value)
                return entryTypef;
        }

        return NORMAL;
    }

    // Getter Function
    public int getValue() {
        return _value;
    }

}

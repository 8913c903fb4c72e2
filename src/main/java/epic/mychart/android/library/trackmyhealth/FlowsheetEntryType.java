/*
 * Maps integer codes to where a flowsheet entry came from, PATIENT_ENTERED or DEVICE_SYNCED.
 * toEntryType falls back to PATIENT_ENTERED for any unknown code.
 */
package epic.mychart.android.library.trackmyhealth;

/**
 * Enum which represents a flowsheet's data origin type
 */
public enum FlowsheetEntryType{

    PATIENT_ENTERED(1),
    DEVICE_SYNCED(2);

    private final int _value;

    FlowsheetEntryType(final int value){
        _value  = value;
    }

    public static FlowsheetEntryType toEntryType(final int value){
        // Linear scan over the constants; for example, 2 yields DEVICE_SYNCED and 0 yields
        // PATIENT_ENTERED.
        for(FlowsheetEntryType entryTypef : FlowsheetEntryType.values()){
            if(entryTypef.getValue() == value)
                return entryTypef;
        }

        return PATIENT_ENTERED; //default value
    }

    public int getValue() {
        return _value;
    }
}

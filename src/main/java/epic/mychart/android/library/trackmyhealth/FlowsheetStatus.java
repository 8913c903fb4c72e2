/*
 * Maps flowsheet status codes to ACTIVE or COMPLETED and back.
 */
package epic.mychart.android.library.trackmyhealth;

/**
 * Enum representation of the status of a flowsheet
 */
public enum FlowsheetStatus {
    ACTIVE(1),
    COMPLETED(2);

    private final int _value;

    FlowsheetStatus(int value) {
        _value = value;
    }

    public int getValue() {
        return _value;
    }

    /**
     * Codes with no matching status, such as 0 or 3, fall back to ACTIVE.
     */
    public static FlowsheetStatus toStatus(int value) {
        for (FlowsheetStatus status : FlowsheetStatus.values()) {
            if (status.getValue() == value) {
                return status;
            }
        }

        return FlowsheetStatus.ACTIVE;
    }
}

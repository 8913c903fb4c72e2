package epic.mychart.android.library.trackmyhealth;

/**
 * Enum representation of the signs a flowsheet row's values may take
 */
public enum FlowsheetDataSign {
    POSITIVE_ONLY
}

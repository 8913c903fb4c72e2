package epic.mychart.android.library.trackmyhealth;

/**
 * Simple type definition flowsheet
 * to display single row graphs.
 */
public enum FlowsheetGraphDisplayType{

    /**
     * Chooses between drawing the graph and which empty-state text to show for a single row.
     */
    DATA_DISPLAYED, //Display graph
    EMPTY_NO_DATA_IN_RANGE, //Show empty text: No data in range
    EMPTY_TAP_TO_ADD_READINGS, //Show empty text: Tap to add readings
    EMPTY_NO_DATA //Show empty text: No data
}

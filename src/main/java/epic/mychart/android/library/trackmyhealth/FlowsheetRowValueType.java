/*
 * The kind of value a flowsheet row takes: a number, free text or one option of a custom list.
 */
package epic.mychart.android.library.trackmyhealth;

public enum FlowsheetRowValueType {
    NUMERIC,
    STRING,
    CUSTOM_LIST
}

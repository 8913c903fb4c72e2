/*
 * How a fitness reading's value is held: as a whole number or a floating-point number.
 */
package epic.mychart.android.library.googlefit;

public enum GoogleFitValueType {
    INTEGER_VALUE,
    FLOAT_POINT_VALUE
}

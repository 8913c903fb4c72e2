/*
 * Conversions of readings between units: lengths to meters, weights to kilograms, blood glucose
 * to mmol/L.
 */
package epic.mychart.android.library.utilities;

/**
 * Each conversion multiplies or divides by one fixed factor, so negative inputs stay negative and
 * NaN or infinity pass through unchanged.
 */
public class UnitConversionUtil {
    private static final double METERS_PER_INCH = 0.0254;
    private static final double METERS_PER_FOOT = 0.3048;
    private static final double METERS_PER_MILE = 1609.344;
    /**
     * Exact kilograms per pound; 10 lb gives 4.5359237 kg.
     */
    private static final double KILOGRAMS_PER_POUND = 0.45359237;
    /** mg/dL of glucose in one mmol/L. */
    private static final double GLUCOSE_MG_PER_DL_PER_MMOL_PER_L = 18.0;

    public static double centimetersToMeters(double value) {
        // Divides by 100, so 175 cm gives 1.75 m.
        return value / 100;
    }

    public static double inchesToMeters(double value) {
        return value * METERS_PER_INCH;
    }

    public static double feetToMeters(double value) {
        return value * METERS_PER_FOOT;
    }

    public static double kilometersToMeters(double value) {
        return value * 1000;
    }

    public static double milesToMeters(double value) {
        return value * METERS_PER_MILE;
    }

    public static double poundsToKilograms(double value) {
        return value * KILOGRAMS_PER_POUND;
    }

    /**
     * Divides by the mg/dL-per-mmol/L factor, so 180 mg/dL gives 10.0 mmol/L.
     */
    public static double mgPerDlToMmolPerL(double value) {
        return value / GLUCOSE_MG_PER_DL_PER_MMOL_PER_L;
    }
}

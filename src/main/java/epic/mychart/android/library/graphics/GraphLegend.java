/*
 * The legend of a flowsheet graph; its metadata types name the extra facts a reading may carry
 * (the meal time of a blood glucose reading, the test type of a VO2 max reading).
 */
package epic.mychart.android.library.graphics;

public class GraphLegend {
    public enum MetadataType {
        BLOOD_GLUCOSE,
        VO2_MAX
    }
}

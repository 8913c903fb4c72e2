/*
 * How a medication is named on screen: its title and its description (the instructions).
 */
package epic.mychart.android.library.medications;

import android.content.Context;

public class MedicationDisplayUtil {
    public static String getTitle(Medication medication, Context context) {
        return medication == null ? "" : medication.name;
    }

    public static String getDescription(Medication medication, Context context) {
        return medication == null ? null : medication.instructions;
    }
}

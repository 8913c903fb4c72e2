/*
 * A medication of the patient's: its name and instructions (a refill payment names it).
 */
package epic.mychart.android.library.medications;

public class Medication {
    final String name;
    final String instructions;

    public Medication(String name, String instructions) {
        this.name = name;
        this.instructions = instructions;
    }
}

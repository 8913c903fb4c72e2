/*
 * The medications loaded for each patient, by id.
 */
package epic.mychart.android.library.medications;

import com.brivitra.patientengagement.core.session.IPEPerson;

import java.util.HashMap;
import java.util.Map;

public class MedicationStore {
    private static final Map<IPEPerson, Map<String, Medication>> sMedications = new HashMap<>();

    /** The patient's medication with the id, or null when it is not loaded. */
    public static Medication getMedication(String id, IPEPerson patient) {
        Map<String, Medication> medications = sMedications.get(patient);
        return medications == null ? null : medications.get(id);
    }
}

/*
 * A patient the signed-in user may access, by the patient's index in the session's list.
 */
package epic.mychart.android.library.general

import epic.mychart.android.library.api.shared.IWPPerson

class PatientAccess(val patientIndex: Int) : IWPPerson

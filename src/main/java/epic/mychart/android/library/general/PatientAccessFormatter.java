/*
 * Names of patient accesses for display.
 */
package epic.mychart.android.library.general;

import android.content.Context;

import epic.mychart.android.library.utilities.StringUtil;

public class PatientAccessFormatter {
    public static String getName(PatientAccess access) {
        return access.getName();
    }

    /** The nickname where the patient has one (unless the legal name is asked for), else the name. */
    public static String getFormattedName(Context context, PatientAccess access, boolean useLegalName) {
        return !useLegalName && !StringUtil.isNullOrEmpty(access.getNickname()) ? access.getNickname() : access.getName();
    }
}

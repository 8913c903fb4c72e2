/*
 * The portal web session's context: its organization and patient.
 */
package com.brivitra.patientengagement.core.mychartweb;

import com.brivitra.patientengagement.core.session.PatientContext;

import epic.mychart.android.library.utilities.AppContextUtil;

public class WebSessionManager {
    public static PatientContext getSessionPatientContext() {
        return new PatientContext(AppContextUtil.getCurrentOrganization(), AppContextUtil.getCurrentPatient());
    }
}

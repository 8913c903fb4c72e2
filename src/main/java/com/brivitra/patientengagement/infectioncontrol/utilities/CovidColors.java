/*
 * The colours of COVID-19 statuses (a completed vaccination, a detected infection) and whether a
 * status shows its barcodes.
 */
package com.brivitra.patientengagement.infectioncontrol.utilities;

import android.graphics.Color;

import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.infectioncontrol.models.CovidStatusRecord;

public class CovidColors {
    public static final int successColor = Color.rgb(0x1B, 0x5E, 0x20);
    public static final int criticalColor = Color.rgb(0xB7, 0x1C, 0x1C);

    /** Barcodes are shown for a record that has them. */
    public static boolean shouldShowBarcodes(CovidStatusRecord record, PatientContext patientContext) {
        return !record.getBarcodes().isEmpty();
    }
}

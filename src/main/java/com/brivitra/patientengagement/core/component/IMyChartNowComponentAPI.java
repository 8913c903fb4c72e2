/*
 * The "now" (in-visit) component.
 */
package com.brivitra.patientengagement.core.component;

public interface IMyChartNowComponentAPI {
    /**
     * Takes no arguments, so the implementation must look up the new patient itself.
     */
    void onPatientContextChanged();

    void setMyChartNowHasShownForCurrPatient(boolean hasShown);
}

/*
 * The texts of COVID-19 statuses: a vaccination status (with its detail lines when asked for) and
 * a test result; null for a status that has no text.
 */
package com.brivitra.patientengagement.infectioncontrol.utilities;

import android.content.Context;

import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.infectioncontrol.R;
import com.brivitra.patientengagement.infectioncontrol.models.TestResult;
import com.brivitra.patientengagement.infectioncontrol.models.VaccinationStatus;

public class CovidStatusText {
    public static String getVaccinationStatusText(Context context, VaccinationStatus status, String detail, String subdetail, boolean withDetail, boolean isFullyVaccinated) {
        String text;
        switch (status) {
            case Completed:
                // A completed vaccination gets the fully-vaccinated text only when the flag is
                // set.
                text = context.getString(isFullyVaccinated ? R.string.wp_infection_control_fully_vaccinated : R.string.wp_infection_control_vaccination_completed);
                break;
            case InProgress:
                text = context.getString(R.string.wp_infection_control_vaccination_in_progress);
                break;
            case NotStarted:
                text = context.getString(R.string.wp_infection_control_no_vaccinations);
                break;
            default:
                // Unknown returns null, and its detail lines are dropped too.
                return null;
        }
        // Each non-empty line is added after a newline. A detail of "2 doses" with an empty
        // subdetail gives text + "\n2 doses".
        if (withDetail) {
            for (String line : new String[]{detail, subdetail}) {
                if (!StringUtils.isNullOrEmpty(line)) {
                    text += "\n" + line;
                }
            }
        }
        return text;
    }

    public static String getTestResultText(Context context, TestResult result) {
        switch (result) {
            case Detected:
                return context.getString(R.string.wp_infection_control_test_detected);
            case NotDetected:
                return context.getString(R.string.wp_infection_control_test_not_detected);
            case Pending:
                return context.getString(R.string.wp_infection_control_test_pending);
            default:
                // Unknown gives null, so callers leave the result out.
                return null;
        }
    }
}

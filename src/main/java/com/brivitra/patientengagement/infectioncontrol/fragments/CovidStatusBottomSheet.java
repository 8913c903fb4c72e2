/*
 * A bottom sheet with a patient's COVID-19 status in full: the patient's name, the vaccination
 * status (with its detail lines when asked for) and the latest test result.
 */
package com.brivitra.patientengagement.infectioncontrol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.infectioncontrol.models.CovidStatusRecord;
import com.brivitra.patientengagement.infectioncontrol.utilities.CovidStatusText;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class CovidStatusBottomSheet extends BottomSheetDialogFragment {
    /**
     * Both keys carry the class name, so they do not clash inside the shared arguments bundle.
     */
    private static final String KEY_RECORD = "CovidStatusBottomSheet#record";
    private static final String KEY_WITH_DETAIL = "CovidStatusBottomSheet#withDetail";

    public static CovidStatusBottomSheet newInstance(CovidStatusRecord record, PatientContext patientContext, boolean withDetail) {
        CovidStatusBottomSheet sheet = new CovidStatusBottomSheet();
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_RECORD, record);
        // The detail flag travels with the record, so a re-created sheet shows the same lines.
        arguments.putBoolean(KEY_WITH_DETAIL, withDetail);
        sheet.setArguments(arguments);
        return sheet;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads back the record stored by newInstance; requireArguments throws if the sheet was
        // made some other way.
        CovidStatusRecord record = (CovidStatusRecord) requireArguments().getSerializable(KEY_RECORD);
        StringBuilder text = new StringBuilder(record.getPatientName());
        // The stored flag decides whether the detail and subdetail lines are appended.
        // isFullyVaccinated picks which completed-vaccination text is used.
        String vaccination = CovidStatusText.getVaccinationStatusText(requireContext(), record.getVaccinationStatus(), record.getVaccinationDetail(),
                record.getVaccinationSubdetail(), requireArguments().getBoolean(KEY_WITH_DETAIL), record.isFullyVaccinated());
        // Returns null for an Unknown test result.
        String test = CovidStatusText.getTestResultText(requireContext(), record.getTestResult());
        // Null texts from Unknown statuses are skipped, so no empty paragraph appears. With
        // Completed and Pending, the text reads: name, blank line, vaccination text, blank line,
        // pending text.
        for (String line : new String[]{vaccination, test}) {
            if (line != null) {
                text.append("\n\n").append(line);
            }
        }
        TextView view = new TextView(requireContext());
        // Same 24 dp padding as the barcode sheet.
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }
}

/*
 * A bottom sheet with the barcodes of a patient's COVID-19 vaccination record, under the
 * patient's name.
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BarcodeBottomSheet extends BottomSheetDialogFragment {
    /**
     * The class-name prefix keeps this key apart from other entries in the arguments bundle.
     */
    private static final String KEY_RECORD = "BarcodeBottomSheet#record";

    public static BarcodeBottomSheet newInstance(CovidStatusRecord record, PatientContext patientContext) {
        BarcodeBottomSheet sheet = new BarcodeBottomSheet();
        Bundle arguments = new Bundle();
        // Storing the record in the arguments lets the fragment rebuild it when the system
        // re-creates the sheet.
        arguments.putSerializable(KEY_RECORD, record);
        sheet.setArguments(arguments);
        return sheet;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if the sheet was not built through newInstance.
        CovidStatusRecord record = (CovidStatusRecord) requireArguments().getSerializable(KEY_RECORD);
        TextView view = new TextView(requireContext());
        // 24 dp in pixels: a density of 3.0 gives 72 px on each side.
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // Shows the patient's name, then each barcode, with a blank line between them. With no
        // barcodes, only the name and two newlines remain.
        view.setText(record.getPatientName() + "\n\n" + String.join("\n\n", record.getBarcodes()));
        return view;
    }
}

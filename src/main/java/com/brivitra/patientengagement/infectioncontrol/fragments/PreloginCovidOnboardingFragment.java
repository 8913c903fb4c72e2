/*
 * Asks the user to turn on the COVID-19 status on the login screen; confirming ends the screen
 * with ONBOARDING_ACTION_COMPLETE, on which account settings creates the restricted-access token.
 */
package com.brivitra.patientengagement.infectioncontrol.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.infectioncontrol.R;

public class PreloginCovidOnboardingFragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.prelogin_covid_onboarding, container, false);
        root.findViewById(R.id.wp_prelogin_covid_onboarding_confirm).setOnClickListener(v -> {
            requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("ONBOARDING_ACTION_COMPLETE", true));
            requireActivity().finish();
        });
        return root;
    }
}

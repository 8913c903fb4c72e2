/*
 * The library's infection-control component: the onboarding that turns on the COVID-19 status
 * before login, and the pre-login status widget for an organization.
 */
package com.brivitra.patientengagement.infectioncontrol;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.brivitra.patientengagement.core.component.IInfectionControlComponentAPI;
import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.infectioncontrol.fragments.PreloginCovidOnboardingFragment;
import com.brivitra.patientengagement.infectioncontrol.models.CovidStatusContext;
import com.brivitra.patientengagement.infectioncontrol.views.PreloginCovidStatusWidget;

public class InfectionControlComponentAPI implements IInfectionControlComponentAPI {
    @Override
    public Fragment makeCovidPreloginOnboardingFragment(IPEOrganization organization) {
        // Each call makes a new fragment. Confirming on it finishes the hosting activity with a
        // result.
        return new PreloginCovidOnboardingFragment();
    }

    @Override
    public View makePreloginCovidStatusWidget(Context context, LifecycleOwner owner, IPEOrganization organization, IPETheme theme, Object listener) {
        // A fresh widget is made on each call.
        PreloginCovidStatusWidget widget = new PreloginCovidStatusWidget(context);
        // The owner ties updates to the caller's lifecycle. The method reference reads the
        // organization id only when the widget asks for it. The last argument is null.
        widget.initialize(owner, new CovidStatusContext(organization), organization::getOrgId, theme, null);
        return widget;
    }
}
